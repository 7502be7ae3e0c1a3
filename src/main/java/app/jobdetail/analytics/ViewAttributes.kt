/*
 * Holds a list row's on-screen offset, size, index and position type.
 */
package app.jobdetail.analytics

import com.dorvodex.android.analytics.impression.PositionType

data class ViewAttributes(
    val top: Int,
    val height: Int,
    val dataIndex: Int,
    val positionType: PositionType,
)
