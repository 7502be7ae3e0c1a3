package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R
import F0.x1_2
import s0.Q_2

internal object LocationsButtonContent : @Composable Q_2.() -> Unit {
    @Composable
    override operator fun invoke(buttonScope: Q_2) {
        // Unlike the keywords button, this label uses the setup-alert string; the scope goes
        // unused.
        x1_2.b(text = stringResource(R.string.onboarding_setup_alert))
    }
}
