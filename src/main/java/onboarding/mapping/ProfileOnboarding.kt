package onboarding.mapping

import com.dorvodex.android.ng.domain.Country
import app.myprofile.model.RolePreference
import app.myprofile.model.WorkingRightsState

/**
 * Profile details gathered in the onboarding flow.
 */
data class ProfileOnboarding(
    val rolesWithExperience: Map<RolePreference, Any?>? = null,
    val locationPreferences: List<Any>? = null,
    val workEligibility: Map<Country, WorkingRightsState>? = null,
)
