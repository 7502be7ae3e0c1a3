package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How a progress indicator is drawn. */
data class ProgressStyle(val color: Color, val strokeWidth: Dp)

/** The app's default styles. */
object ThemeDefaults {
    val progressStyle = ProgressStyle(color = Color(0xFF1E88E5), strokeWidth = 4.dp)
}
