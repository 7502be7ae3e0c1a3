/*
 * Builds the profile payload from onboarding answers for one country: role keys become
 * RolePreference, location preferences pass through, and a one-entry eligibility map comes from
 * the right-to-work answers.
 */
package onboarding.mapping

import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.ng.domain.Country
import app.myprofile.model.RolePreference
import app.myprofile.model.WorkingRightsState

fun OnboardingFormData.toProfileOnboarding(country: Country): ProfileOnboarding {
    return ProfileOnboarding(
        rolesWithExperience = rolesWithExperience.mapKeys {
            // If two form keys share role and industry, mapKeys keeps the later value.
            RolePreference(it.key.role, it.key.industry)
        },
        locationPreferences = locationPreferences,
        workEligibility = mapOf(
            // Eligible unless the user neither has working rights nor has said that no sponsorship is needed
            country to when {
                // Nulls count as unanswered: citizen null and sponsor null gives
                // REQUIRE_SPONSORSHIP, while sponsor false alone gives ELIGIBLE.
                rightToWorkOption.isCitizenOrPR != true &&
                    rightToWorkOption.isRequireSponsor != false -> WorkingRightsState.REQUIRE_SPONSORSHIP
                else -> WorkingRightsState.ELIGIBLE
            }
        )
    )
}
