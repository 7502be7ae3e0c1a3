/*
 * Position, size and paging index of one visible job card, with its list item.
 */
package analytics.jobmatch

import com.dorvodex.android.analytics.impression.PositionType
import listing.ListItem

data class MatchJobViewAttributes(
    val item: ListItem.JobListItem?,
    val top: Int,
    val height: Int,
    val dataIndex: Int,
    val positionType: PositionType
)
