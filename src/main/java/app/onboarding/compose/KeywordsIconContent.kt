/*
 * Draws the filled Material search icon for the keywords step, with 3 dp of padding on each
 * horizontal side. Its content description is read from a string resource so accessibility
 * services can announce it.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.Icon

internal object KeywordsIconContent : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = stringResource(R.string.onboarding_setup_alert),
            modifier = Modifier.padding(horizontal = 3.dp)
        )
    }
}
