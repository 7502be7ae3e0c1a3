/*
 * Holds the candidate profile returned after a profile update, decoded with kotlinx.serialization
 * into one immutable data class that mixes plain strings with the app's format types and nested
 * attribute objects.
 */
package com.dorvodex.android.features.myprofile.data.model

import kotlinx.serialization.Serializable
import app.format.EducationLevel
import app.format.Gender
import app.format.EmploymentType
import app.format.Visibility
import app.format.WorkingRightsStatus

/**
 * Properties without a default, such as candidateId or workEligibility, must be present in the
 * input or decoding fails, while defaulted ones may be left out; a missing jobTypePreferences
 * becomes an empty list, not null.
 */
@Serializable
data class ProfileUpdateResponse(
    val aboutMe: String? = null,
    val candidateId: String,
    val createdAt: String,
    val currentLocation: String,
    val currentLocationCoordinates: GeoCoordinate? = null,
    val currentRole: String? = null,
    val currentRoleStartDate: String? = null,
    val citizenship: String? = null,
    val givenName: String,
    val phoneNumber: String,
    val phoneNumberCountryAlpha2: String,
    val phoneNumberCountryCallingCode: String,
    val dateOfBirth: String? = null,
    val privacySetting: Visibility,
    val resume: String,
    val surName: String,
    val updatedAt: String,
    val workEligibility: Map<String, WorkingRightsStatus>,
    val shiftAvailability: ShiftAvailabilityAttribute? = null,
    val workExperience: List<WorkExperienceAttribute>? = null,
    val rolePreferences: List<RolePreferencesAttribute>? = null,
    val highestEducation: EducationLevel? = null,
    val gender: Gender? = null,
    val jobTypePreferences: List<EmploymentType?> = emptyList()
)
