/*
 * Snapshot of one visible job card: its item, offset, size, data index and position type.
 */
package app.jobs.impression

import com.dorvodex.android.analytics.impression.PositionType
import ih.JobListItem

data class FreshJobViewAttributes(
    val item: JobListItem?,
    val top: Int,
    val height: Int,
    val dataIndex: Int,
    val positionType: PositionType
)
