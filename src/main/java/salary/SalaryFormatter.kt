package salary

import com.dorvodex.android.ng.domain.SalaryText

/**
 * Writes salaries for display. A salary the listing gives as text is shown as it is.
 */
class SalaryFormatter {
    fun format(salary: SalaryText): String = when (salary) {
        is SalaryText.Formatted -> salary.text
    }
}

/**
 * The salary as text, null when there is none; [unit] is the period or currency the listing gives
 * it in, when separate.
 */
fun formatSalary(salary: SalaryText?, formatter: SalaryFormatter, unit: String?): String? =
    salary?.let { formatter.format(it) }?.let { text -> if (unit.isNullOrBlank()) text else "$text $unit" }
