/*
 * Fills all the space its parent gives with a box and centres a circular indicator in it, drawn in
 * the color and stroke width that the given ProgressStyle carries.
 */
package progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.ProgressStyle

/** A progress indicator over the screen while it saves. */
@Composable
fun JobPreferencesProgress(style: ProgressStyle) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = style.color, strokeWidth = style.strokeWidth)
    }
}
