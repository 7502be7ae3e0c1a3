/*
 * Draws small coloured badges for a Tag, with an optional tinted icon and a single-line title.
 * FreshnessBadge wraps one badge and adds a relative timestamp beside it. Two private extensions
 * on TagType map each tag type to theme colours through BadgeColors. BadgeView uses one mapping
 * for the row fill and the other for the icon tint. The title colour is computed from that fill,
 * so the fill mapping and the contrast helper must stay in step.
 */
package app.myjobs.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dates.formatTimeAgo
import theme.BadgeColors
import theme.toDateStyle

@Composable
fun BadgeView(
    modifier: Modifier = Modifier,
    badge: Tag,
) {
    val colors = MaterialTheme.colorScheme
    // The fill is resolved once and used twice: as the row background and as the input for the
    // title's contrasting colour.
    val backgroundColor = badge.tagType.badgeTextColor(colors)
    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is a drawable resource id. When it is null, the badge shows only the title and
        // the 4dp end gap disappears with it.
        badge.icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
                colorFilter = ColorFilter.tint(badge.tagType.badgeBackgroundColor(colors)),
            )
        }
        // The title is limited to one line and ellipsized, so long titles never make the badge
        // taller.
        Text(
            text = badge.title,
            modifier = Modifier.padding(vertical = 4.dp),
            // Text color is derived from the badge's background color
            color = BadgeColors.contentColorFor(colors, backgroundColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Shows the tag's badge and, only when a timestamp exists, a relative date after it. The date text
 * uses the same colour mapping as the badge fill.
 */
@Composable
fun FreshnessBadge(freshnessBadgeViewState: EngagementBadge) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        BadgeView(
            badge = freshnessBadgeViewState.tag,
        )
        freshnessBadgeViewState.timestamp?.let {
            val context = LocalContext.current
            // Formatting needs the Android context, so it is read from the composition here rather
            // than passed in.
            val formattedDate = it.formatTimeAgo(context)
            val colors = MaterialTheme.colorScheme
            Text(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                text = formattedDate.toString(),
                color = freshnessBadgeViewState.tag.tagType.badgeTextColor(colors),
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium.toDateStyle()
            )
        }
    }
}

/**
 * Each TagType gets its own branch, so adding a new enum value makes this `when` fail to compile
 * until it is mapped. DANGER uses the theme's error colour directly instead of a BadgeColors
 * helper.
 */
private fun TagType.badgeTextColor(colors: ColorScheme): Color {
    return when (this) {
        TagType.DEFAULT -> BadgeColors.defaultText(colors)
        TagType.SUCCESS -> BadgeColors.successText(colors)
        TagType.WARNING -> BadgeColors.warningText(colors)
        TagType.DANGER -> colors.error
        TagType.PROMO -> BadgeColors.promoText(colors)
        TagType.NEW -> BadgeColors.newText(colors)
        TagType.FEATURE -> BadgeColors.featureText(colors)
        TagType.JOB_RELATED -> BadgeColors.jobRelatedText(colors)
    }
}

/**
 * The mappings are not one-to-one: FEATURE reuses the success background and JOB_RELATED reuses
 * the new background, so those pairs get identical icon tints.
 */
private fun TagType.badgeBackgroundColor(colors: ColorScheme): Color {
    return when (this) {
        TagType.DEFAULT -> BadgeColors.defaultBackground(colors)
        TagType.SUCCESS -> BadgeColors.successBackground(colors)
        TagType.WARNING -> BadgeColors.warningBackground(colors)
        TagType.DANGER -> BadgeColors.dangerBackground(colors)
        TagType.PROMO -> BadgeColors.promoBackground(colors)
        TagType.NEW -> BadgeColors.newBackground(colors)
        TagType.FEATURE -> BadgeColors.successBackground(colors)
        TagType.JOB_RELATED -> BadgeColors.newBackground(colors)
    }
}
