package com.dorvodex.android.features.myprofile.presentation

/** Which work-experience fields the user has left (or tried to save), so their errors show. */
data class FieldInteractionState(
    val roleFieldTouched: Boolean = false,
    val companyNameTouched: Boolean = false,
    val workSummaryTouched: Boolean = false,
) {
    fun isRoleFieldTouched() = roleFieldTouched
    fun isCompanyNameTouched() = companyNameTouched
    fun isWorkSummaryTouched() = workSummaryTouched
}
