/*
 * Two serializable destinations for the location preferences step.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import kotlinx.serialization.Serializable

@Serializable
sealed class OnboardingLocationDestination {
    @Serializable
    data object LocationPreferencesInfo : OnboardingLocationDestination()

    @Serializable
    data object SelectLocationsDialog : OnboardingLocationDestination()
}
