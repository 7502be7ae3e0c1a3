/*
 * Type-safe routes of the profile onboarding flow; because they are serializable, each route can
 * be encoded together with all of its arguments, including the choices made so far.
 */
package com.dorvodex.android.features.onboarding.profile.presentation

import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import kotlinx.serialization.Serializable

/**
 * The routes of the profile onboarding's graph; each carries its place ("position") in the
 * screen order, which the activity reports back to the view model.
 */
@Serializable
sealed class ProfileOnboardingDestination {
    @Serializable
    data class Loading(val position: Int) : ProfileOnboardingDestination()

    @Serializable
    data class WelcomeScreen(val position: Int) : ProfileOnboardingDestination()

    @Serializable
    data class SettingContextScreen(val position: Int) : ProfileOnboardingDestination()

    /**
     * The question routes also carry a progress fraction and the selection they were opened with.
     */
    @Serializable
    data class RoleInterest(val position: Int, val progress: Float, val selectedRoles: SelectedRoles) : ProfileOnboardingDestination()

    @Serializable
    data class WorkExperience(val position: Int, val progress: Float, val selectedRoles: SelectedRoles) : ProfileOnboardingDestination()

    @Serializable
    data class LocationPreferences(val position: Int, val progress: Float, val selectedLocations: SelectedLocations) :
        ProfileOnboardingDestination()

    @Serializable
    data class RightToWork(val position: Int, val progress: Float, val rightToWorkOption: RightToWorkOption) :
        ProfileOnboardingDestination()

    /**
     * The final route takes the whole collected form data rather than a single answer.
     */
    @Serializable
    data class MatchesLoading(val position: Int, val onboardingFormData: OnboardingFormData) : ProfileOnboardingDestination()
}
