/*
 * Gives the onboarding screens' colour and text style names in terms of the current Material
 * Colors and Typography, so most of them follow whichever palette is active. Several names share
 * one slot: screenBackground and pageBackground both give background, primaryText and textPrimary
 * both give onSurface, and the three secondary text names give onSurface at 70% opacity.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The colours and text styles the onboarding screens name, over the Material colours.
val Colors.screenBackground: Color get() = background
val Colors.pageBackground: Color get() = background
val Colors.backgroundSurface: Color get() = surface
/**
 * A fixed colour that stays the same under any palette, unlike the others, which read the
 * receiver's slots.
 */
val Colors.cardBackground: Color get() = Color(0xFFF2F4F7)
val Colors.primaryText: Color get() = onSurface
val Colors.textPrimary: Color get() = onSurface
val Colors.secondaryText: Color get() = onSurface.copy(alpha = 0.7f)
val Colors.textSecondary: Color get() = onSurface.copy(alpha = 0.7f)
val Colors.subtitleText: Color get() = onSurface.copy(alpha = 0.7f)
val Colors.textHint: Color get() = onSurface.copy(alpha = 0.45f)
val Colors.progressTrack: Color get() = onSurface.copy(alpha = 0.12f)

val TextStyle.bold: TextStyle get() = copy(fontWeight = FontWeight.Bold)
fun TextStyle.bold(): TextStyle = bold
val TextStyle.semiBold: TextStyle get() = copy(fontWeight = FontWeight.SemiBold)
val TextStyle.emphasized: TextStyle get() = copy(fontWeight = FontWeight.Medium)
fun TextStyle.emphasized(): TextStyle = emphasized
fun TextStyle.regular(): TextStyle = copy(fontWeight = FontWeight.Normal)

val Typography.subtitleStyle: TextStyle get() = body2
