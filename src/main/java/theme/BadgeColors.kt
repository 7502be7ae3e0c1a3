/*
 * Gives the text and background colour for each badge type and a style for dates. Most colours
 * come from the Material 3 colour scheme passed in.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** The colours of the job badges, per badge type, over the Material 3 colours. */
object BadgeColors {
    fun defaultText(colors: ColorScheme): Color = colors.onSurfaceVariant
    /**
     * Success and warning use fixed colours that ignore the scheme, so they stay the same in light
     * and dark themes.
     */
    fun successText(colors: ColorScheme): Color = Color(0xFF155724)
    fun warningText(colors: ColorScheme): Color = Color(0xFF856404)
    fun promoText(colors: ColorScheme): Color = colors.tertiary
    fun newText(colors: ColorScheme): Color = colors.primary
    fun featureText(colors: ColorScheme): Color = colors.secondary
    fun jobRelatedText(colors: ColorScheme): Color = colors.primary

    fun defaultBackground(colors: ColorScheme): Color = colors.surfaceVariant
    fun successBackground(colors: ColorScheme): Color = Color(0xFFD4EDDA)
    fun warningBackground(colors: ColorScheme): Color = Color(0xFFFFF3CD)
    fun dangerBackground(colors: ColorScheme): Color = colors.errorContainer
    fun promoBackground(colors: ColorScheme): Color = colors.tertiaryContainer
    fun newBackground(colors: ColorScheme): Color = colors.primaryContainer

    /**
     * Returns the scheme's on-colour for a background taken from it, such as onPrimaryContainer
     * for primaryContainer, and Color.Unspecified for a colour outside the scheme, such as the
     * fixed success background.
     */
    fun contentColorFor(colors: ColorScheme, backgroundColor: Color): Color = colors.contentColorFor(backgroundColor)
}

/** The style of the date shown after a badge. */
fun TextStyle.toDateStyle(): TextStyle = copy(fontWeight = FontWeight.Normal)
