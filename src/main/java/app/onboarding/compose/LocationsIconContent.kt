/*
 * Draws the pin drawable for the locations step, loaded through painterResource rather than a
 * vector constant. It has 3 dp of horizontal padding and a content description from the onboarding
 * setup alert string.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import androidx.compose.material.Icon

internal object LocationsIconContent : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_native_pin),
            contentDescription = stringResource(R.string.onboarding_setup_alert),
            modifier = Modifier.padding(horizontal = 3.dp)
        )
    }
}
