package model

import java.util.Currency

/** The salary the market pays for a job like the one shown (the job detail's salary graph). */
data class SalarySuggestion(
    val range: SalaryRange,
    val averageRange: AverageRange,
    val currency: Currency,
    val query: SuggestionQuery,
)

data class SalaryRange(val min: Long, val max: Long)

data class AverageRange(val min: Long, val max: Long, val average: Long)

data class SuggestionQuery(
    val jobTitle: String,
    val category: String?,
    val location: String,
    val workType: WorkType,
    val salaryType: SalaryType,
)

enum class SalaryType { ANNUAL_COMMISSION, ANNUAL_PACKAGE, MONTHLY, COMMISSION_ONLY, HOURLY, UNIDENTIFIED }

enum class WorkType { TEMPORARY, INTERNSHIP, CASUAL, CONTRACT, PART_TIME, FULL_TIME, UNIDENTIFIED }
