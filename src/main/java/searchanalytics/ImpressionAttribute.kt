package searchanalytics

import com.dorvodex.android.analytics.impression.PositionType

/**
 * An item of a list seen on screen: its index in the list, where it sits in the visible range and
 * the ids the list gives it.
 */
data class ImpressionAttribute(
    val index: Int,
    val positionType: PositionType,
    val elementId: String,
    val remainingIndex: Int,
)
