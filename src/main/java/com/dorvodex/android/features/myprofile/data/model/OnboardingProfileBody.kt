/*
 * Holds an onboarding profile as a kotlinx-serializable body. Every top-level section defaults to
 * null, so a caller can build it with only the sections it has.
 */
package com.dorvodex.android.features.myprofile.data.model

import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import kotlinx.serialization.Serializable
import app.myprofile.model.WorkingRightsState

@Serializable
data class OnboardingProfileBody(
    val roleExperiences: List<RoleExperience>? = null,
    val rolePreferences: List<RolePreferencesAttribute>? = null,
    val targetLocations: List<TargetLocation>? = null,
    val workEligibility: Map<String, WorkingRightsState>? = null,
) {
    @Serializable
    data class RoleExperience(
        val experience: WorkExperienceType,
        val role: String,
    )

    /**
     * Only awsPlaceId may be absent; decoding a location that lacks any of the other three fields
     * throws.
     */
    @Serializable
    data class TargetLocation(
        val awsPlaceId: String? = null,
        val components: ApiLocationComponents,
        val coordinates: GeoCoordinate,
        val displayName: String,
    )
}
