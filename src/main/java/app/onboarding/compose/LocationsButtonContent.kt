/*
 * Fills a row-scoped button slot with one Text labelled by the onboarding setup alert string,
 * which the locations icon also uses.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope

internal object LocationsButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(buttonScope: RowScope) {
        Text(text = stringResource(R.string.onboarding_setup_alert))
    }
}
