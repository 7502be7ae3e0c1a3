package onboarding.mapping

import com.dorvodex.android.ng.domain.Country
import app.myprofile.model.RolePreference
import app.myprofile.model.WorkingRightsState
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType

/**
 * Profile details gathered in the onboarding flow.
 */
data class ProfileOnboarding(
    val rolesWithExperience: Map<RolePreference, WorkExperienceType?>? = null,
    val locationPreferences: List<AwsLocationInfo>? = null,
    val workEligibility: Map<Country, WorkingRightsState>? = null,
)
