/*
 * Draws a screen's Material top app bar with an arrow-back button that calls navigationIconClick,
 * plus slots for the title and the trailing actions, both empty by default.
 */
package toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/** A screen's top bar: back, a title and the screen's actions. */
@Composable
fun Toolbar(
    navigationIconClick: () -> Unit,
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The back icon's content description is the literal "back", which accessibility services read
    // out.
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = navigationIconClick) { Icon(Icons.Filled.ArrowBack, contentDescription = "back") }
        },
        actions = actions,
    )
}
