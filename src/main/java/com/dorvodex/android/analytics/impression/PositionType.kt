/*
 * Classifies an item's place within a visible index range.
 */
package com.dorvodex.android.analytics.impression

enum class PositionType {
    First,
    Last,
    Middle;

    companion object {
        /**
         * Example: range 3..7 gives First for 3, Last for 7 and Middle for 5. A one-item range
         * yields First.
         */
        fun fromRangeIndex(range: IntRange, index: Int) = when {
            !range.contains(index) -> {
                throw IndexOutOfBoundsException("Item index $index is out of range $range")
            }

            index == range.first -> First
            index == range.last -> Last
            else -> Middle
        }
    }
}
