/*
 * Draws an AuthInterimBanner as a card of stacked texts and buttons, each button calling the
 * banner's matching lambda; all of its wording comes from string resources.
 */
package banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

/**
 * The banner as a card widthFraction of the screen wide: title, message, sign in, create account
 * and close.
 */
@Composable
fun AuthInterimBannerContent(banner: AuthInterimBanner, widthFraction: Float) {
    // The card takes widthFraction of the width it is offered, so 0.9f gives nine tenths.
    Card(modifier = Modifier.fillMaxWidth(widthFraction)) {
        // Children are spaced 12dp apart inside 16dp of padding.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(banner.titleId), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(banner.messageId), style = MaterialTheme.typography.bodyMedium)
            // Each of the three buttons fills the card's width, from the filled sign-in button
            // down to the text-only close button.
            Button(onClick = banner.onSignIn, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.auth_sign_in_button))
            }
            OutlinedButton(onClick = banner.onCreateAccount, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.auth_create_account_button))
            }
            TextButton(onClick = banner.onClose, modifier = Modifier.fillMaxWidth()) {
                // When no close label is set, the close button reads the auth_not_now string.
                Text(stringResource(banner.closeLabelId ?: R.string.auth_not_now))
            }
        }
    }
}
