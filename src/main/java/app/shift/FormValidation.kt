package app.shift

import androidx.annotation.StringRes

/** The error message of each work-experience field, null when the field is valid. */
data class FormValidation(
    @StringRes val jobTitleError: Int? = null,
    @StringRes val industryError: Int? = null,
    @StringRes val roleError: Int? = null,
    @StringRes val companyNameError: Int? = null,
    @StringRes val workSummaryError: Int? = null,
) {
    val isValid get() = listOf(jobTitleError, industryError, roleError, companyNameError, workSummaryError).all { it == null }
}
