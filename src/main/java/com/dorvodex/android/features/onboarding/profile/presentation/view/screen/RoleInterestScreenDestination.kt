/*
 * Two serializable destinations for picking role interests: the main screen and a dialog for
 * selecting roles.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import kotlinx.serialization.Serializable

@Serializable
sealed class RoleInterestScreenDestination {
    @Serializable
    data object RoleInterest : RoleInterestScreenDestination()

    @Serializable
    data object SelectRolesDialog : RoleInterestScreenDestination()
}
