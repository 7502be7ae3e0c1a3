/*
 * Holds the body of a profile update as one kotlinx.serialization class, built from profile fields
 * and the library's enums. Fields without defaults must be supplied. The nullable ones default to
 * null and can be left out.
 */
package com.dorvodex.android.features.myprofile.data.model

import app.format.EducationLevel
import app.format.EmploymentType
import app.format.Gender
import app.format.Visibility
import app.format.WorkingRightsStatus
import kotlinx.serialization.Serializable

/**
 * Constructing it needs only the ten non-defaulted fields, such as givenName, phoneNumber,
 * privacySetting and workEligibility. Whether null or defaulted fields are written out depends on
 * the Json configuration used to encode it.
 */
@Serializable
data class ProfileUpdateRequest(
    val aboutMe: String? = null,
    val currentLocation: String,
    val currentLocationComponents: ApiLocationComponents? = null,
    val currentLocationCoordinates: GeoCoordinate? = null,
    val currentRole: String? = null,
    val currentRoleStartDate: String? = null,
    val givenName: String,
    val phoneNumber: String,
    val phoneNumberCountryAlpha2: String,
    val phoneNumberCountryCallingCode: String,
    val dateOfBirth: String? = null,
    val citizenship: String? = null,
    val privacySetting: Visibility,
    val resume: String,
    val surName: String,
    val siteId: String,
    val workEligibility: Map<String, WorkingRightsStatus>,
    val shiftAvailability: ShiftAvailabilityAttribute? = null,

    val workExperience: List<WorkExperienceAttribute>? = null,
    val rolePreferences: List<RolePreferencesAttribute>? = null,
    val highestEducation: EducationLevel? = null,
    val gender: Gender? = null,
    val jobTypePreferences: List<EmploymentType>? = null,
)
