/*
 * Draws the Profile tab as a scrolling column of tappable rows built from MyProfileViewModel's
 * viewState, and each row calls a view model method directly. The flags isSignedIn,
 * isJobPreferencesEnabled and allowCountrySelection decide which rows appear. Notification
 * settings, privacy policy, terms and debug info always appear. A second piece of view model
 * state, dialogState, shows an alert over the list whenever it is non-null.
 */
package profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.presentation.MyProfileViewModel

/**
 * The Profile tab's hub. Signed in: the user's profile, job locations, notification settings,
 * delete account and sign out. Signed out: sign in and create account. Both: country, privacy
 * policy, terms of service and debug info.
 */
@Composable
fun MyProfileScreen(viewModel: MyProfileViewModel) {
    // Read on each composition, so the rows below follow whatever this state holds.
    val state = viewModel.viewState
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // While loading, the bar sits above the rows, which are still drawn and can still be
        // tapped.
        if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        if (state.isSignedIn) {
            Item(R.string.my_profile_view_profile, viewModel::checkProfile)
            // Job locations needs both a signed-in user and isJobPreferencesEnabled.
            if (state.isJobPreferencesEnabled) Item(R.string.my_profile_job_locations, viewModel::onJobPreferencesClicked)
        } else {
            Item(R.string.my_profile_sign_in, viewModel::onLoginClicked)
            Item(R.string.my_profile_create_account, viewModel::onSignUpClicked)
        }
        Item(R.string.my_profile_notification_settings, viewModel::onNotificationSettingsClicked)
        // The whole row is tappable. Its icon comes from countryIconResId and has no content
        // description, since the text beside it names the row.
        if (state.allowCountrySelection) {
            Row(
                Modifier.fillMaxWidth().clickable(onClick = viewModel::onCountrySelectorClicked).padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.my_profile_country))
                Image(painterResource(state.countryIconResId), contentDescription = null)
            }
            HorizontalDivider()
        }
        Item(R.string.my_profile_privacy_policy, viewModel::showPrivacyPolicy)
        Item(R.string.my_profile_terms_of_service, viewModel::onTermsOfServiceClicked)
        Item(R.string.my_profile_share_debug_info, viewModel::shareDebugInfo)
        if (state.isSignedIn) {
            Item(R.string.my_profile_delete_account, viewModel::onDeleteAccountClicked)
            Item(R.string.my_profile_sign_out, viewModel::refresh)
        }
    }

    // A tap outside the dialog and the OK button run the same dismiss. When onDismiss is null,
    // dismiss does nothing, so the dialog stays until dialogState changes.
    viewModel.dialogState?.let { dialog ->
        val dismiss = { dialog.onDismiss?.invoke() ?: Unit }
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(android.R.string.ok)) } },
            text = { Text(stringResource(dialog.message)) },
        )
    }
}

@Composable
private fun Item(label: Int, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row takes the tap, not just the text.
    Text(
        stringResource(label),
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
    )
    HorizontalDivider()
}
