package jobsui

import androidx.annotation.StringRes

/**
 * What a list of the My jobs tab shows a signed-out user: a prompt to sign in or create an
 * account, with the privacy policy and terms.
 */
data class JobsScreenState(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    val onCreateAccount: () -> Unit,
    val onLogIn: () -> Unit,
    val onPrivacyPolicy: () -> Unit,
    val onTerms: () -> Unit,
)
