/*
 * Declares the closed set of one-off effects that profile onboarding presentation code can emit: a
 * loading signal, an error message, and requests to show each onboarding screen. Every screen
 * effect carries a position, and most also carry a progress value and the data that screen starts
 * from. Each variant is marked for kotlinx.serialization, so its payload types need serializers
 * too.
 */
package com.dorvodex.android.features.onboarding.profile.presentation

import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import kotlinx.serialization.Serializable

/**
 * Being sealed, all subclasses are listed here, so a when over an effect can be exhaustive without
 * an else branch.
 */
sealed class ProfileOnboardingEffect {

    @Serializable
    data object ShowLoading : ProfileOnboardingEffect()

    @Serializable
    data class ShowError(val message: String) : ProfileOnboardingEffect()

    @Serializable
    data class ShowLocationPreferencesScreen(
        val position: Int,
        val progress: Float,
        val locationPreferences: List<AwsLocationInfo>
    ) : ProfileOnboardingEffect()

    @Serializable
    data class ShowRightToWorkScreen(
        val position: Int,
        val progress: Float,
        val rightToWorkOption: RightToWorkOption
    ) : ProfileOnboardingEffect()

    @Serializable
    data class ShowWorkExperienceScreen(
        val position: Int,
        val progress: Float,
        val rolesWithExperience: Map<IndustryRoleData, WorkExperienceType?>
    ) : ProfileOnboardingEffect()

    /**
     * Takes the same role-to-experience map as the work experience effect, where a null value
     * leaves that role with no experience type.
     */
    @Serializable
    data class ShowRoleInterestScreen(
        val position: Int,
        val progress: Float,
        val rolesWithExperience: Map<IndustryRoleData, WorkExperienceType?>
    ) : ProfileOnboardingEffect()

    /**
     * Carries the collected form data in place of a progress value.
     */
    @Serializable
    data class ShowMatchesLoadingScreen(
        val position: Int,
        val onboardingFormData: OnboardingFormData
    ) : ProfileOnboardingEffect()

    @Serializable
    data class ShowWelcomeScreen(
        val position: Int,
    ) : ProfileOnboardingEffect()

    @Serializable
    data class ShowSettingContextScreen(
        val position: Int,
    ) : ProfileOnboardingEffect()
}
