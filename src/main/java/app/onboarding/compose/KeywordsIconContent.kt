package app.onboarding.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import G0.a_2
import H0.b_2
import F0.m0_2

internal object KeywordsIconContent : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The description reuses the setup-alert string, like the locations icon, and 3.dp
        // horizontal padding applies on both sides.
        m0_2.b(
            imageVector = b_2.a(a_2.a_3.a),
            contentDescription = stringResource(R.string.onboarding_setup_alert),
            modifier = Modifier.padding(horizontal = 3.dp)
        )
    }
}
