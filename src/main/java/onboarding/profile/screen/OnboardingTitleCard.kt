/*
 * Draws a rounded card with a decorative icon on the left and a stacked title and subtitle on the
 * right. All colours and text styles come from the current MaterialTheme plus theme extensions.
 */
package onboarding.profile.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.cardBackground
import theme.emphasized
import theme.subtitleStyle
import theme.subtitleText

@Composable
fun OnboardingTitleCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    title: String,
    subtitle: String,
) {
    // The clip comes before the background so the fill is cut to the 8 dp rounded shape; in the
    // other order, square corners would show.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = MaterialTheme.colors.cardBackground),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription keeps accessibility services from announcing the icon. The
            // 16 dp padding adds to the row's 8 dp, placing the icon 24 dp in from each card edge.
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
            )
            Column(
                modifier = Modifier.wrapContentHeight(),
            ) {
                // The 8 dp bottom padding is the only gap between title and subtitle.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.h6.emphasized,
                )
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.subtitleText,
                    style = MaterialTheme.typography.subtitleStyle,
                )
            }
        }
    }
}
