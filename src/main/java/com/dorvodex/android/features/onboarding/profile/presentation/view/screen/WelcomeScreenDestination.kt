/*
 * Models the welcome flow's three screens as serializable singleton objects sharing one sealed
 * parent type.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import kotlinx.serialization.Serializable

@Serializable
sealed class WelcomeScreenDestination {
    @Serializable
    data object Welcome : WelcomeScreenDestination()

    @Serializable
    data object SwitchCountry : WelcomeScreenDestination()

    @Serializable
    data object ErrorScreen : WelcomeScreenDestination()
}
