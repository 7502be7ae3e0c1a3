package theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A full-screen surface in the app's theme, for the content of a Compose fragment.
 */
@Composable
fun Surface(content: @Composable () -> Unit) {
    AppTheme {
        androidx.compose.material3.Surface(Modifier.fillMaxSize()) { content() }
    }
}
