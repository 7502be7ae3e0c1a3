/*
 * Holds the pixel position, height, data index and position type of one visible job card.
 */
package app.analytics.impression

import com.dorvodex.android.analytics.impression.PositionType

data class ViewAttributes(
    val top: Int,
    val height: Int,
    val dataIndex: Int,
    val positionType: PositionType,
)
