/*
 * Fills a row-scoped button slot with one Text whose label comes from the onboarding search button
 * string resource, resolved during composition.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope

internal object KeywordsButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(buttonScope: RowScope) {
        Text(text = stringResource(R.string.onboarding_search_button_text))
    }
}
