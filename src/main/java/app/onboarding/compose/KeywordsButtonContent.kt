package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R
import F0.x1_2
import s0.Q_2

internal object KeywordsButtonContent : @Composable Q_2.() -> Unit {
    @Composable
    override operator fun invoke(buttonScope: Q_2) {
        // The receiver scope goes unused; the label is the search-button string.
        x1_2.b(text = stringResource(R.string.onboarding_search_button_text))
    }
}
