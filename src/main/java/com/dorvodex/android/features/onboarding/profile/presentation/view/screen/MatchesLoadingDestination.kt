/*
 * Two serializable destinations, loading and error; because the class is sealed, a when over them
 * needs no else branch.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import kotlinx.serialization.Serializable

@Serializable
sealed class MatchesLoadingDestination {
    @Serializable
    data object Loading : MatchesLoadingDestination()

    @Serializable
    data object Error : MatchesLoadingDestination()
}
