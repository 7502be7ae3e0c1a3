/*
 * Shows the done label from string resources; because Content extends RowScope, it can only be
 * called inside a row-scoped content lambda.
 */
package app.onboarding.location2

import com.dorvodex.android.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object PrimaryButtonTextContent {
    @Composable fun RowScope.Content() {
        Text(stringResource(id = R.string.onboarding_current_location_done))
    }
}
