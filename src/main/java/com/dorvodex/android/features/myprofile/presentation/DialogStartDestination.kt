/*
 * Serializable enum of three start destinations, encodable wherever kotlinx serialization handles
 * values.
 */
package com.dorvodex.android.features.myprofile.presentation

import kotlinx.serialization.Serializable

@Serializable
enum class DialogStartDestination {
    CreateEditProfile,
    WorkExperience,
    Onboarding
}
