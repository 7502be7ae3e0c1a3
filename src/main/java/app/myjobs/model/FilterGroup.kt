package app.myjobs.model

import androidx.annotation.StringRes

/**
 * One filter of a My jobs list: what it shows now and the options it offers, each with the number
 * of jobs it would show (null for the option that clears the filter).
 */
data class FilterGroup(val selection: Selection, val options: List<Option>) {
    data class Option(@StringRes val titleId: Int, val amount: Int?, val onClick: () -> Unit)

    data class Selection(@StringRes val titleId: Int, val isDefault: Boolean)
}
