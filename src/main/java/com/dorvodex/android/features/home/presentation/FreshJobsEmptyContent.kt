package com.dorvodex.android.features.home.presentation

/**
 * The sign-in panel of the home screen's empty state: hidden for a signed-in user, otherwise its
 * actions.
 */
sealed class FreshJobsEmptyContent {
    object Hidden : FreshJobsEmptyContent()

    data class Visible(
        val onPrivacyPolicyClicked: () -> Unit,
        val onTermsOfServiceClicked: () -> Unit,
        val onCloseClicked: () -> Unit,
        val onLoadingStartClicked: () -> Unit,
        val onCreateAccountClicked: () -> Unit,
        val onLogInClicked: () -> Unit,
    ) : FreshJobsEmptyContent()
}
