/*
 * Wraps Material's Scaffold with a title-less top bar that holds only a close button, and pads the
 * content so it starts below that bar.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R

/** A screen with a top bar whose navigation button calls [onNavigationClick]. */
@Composable
fun Scaffold(onNavigationClick: () -> Unit, content: @Composable () -> Unit) {
    // Resolves to Material's Scaffold, not this function, because it passes topBar and a content
    // lambda that takes the inner padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigationClick) {
                        // The content description gives screen readers the close label, since the
                        // icon has no text.
                        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.quick_apply_close))
                    }
                }
            )
        }
    ) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}
