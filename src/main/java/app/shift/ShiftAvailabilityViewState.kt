/*
 * UI state for the shift availability screen: the anytime flag, the chosen specific times, a
 * change callback for each, and an optional error string resource.
 */
package app.shift

import androidx.annotation.StringRes

data class ShiftAvailabilityViewState(
    val anytimeSelected: Boolean = false,
    val specificShiftTime: SpecificShiftTime = SpecificShiftTime(),
    val onSpecificTimesUpdated: (SpecificShiftTime) -> Unit,
    val onAnytimeSelected: (Boolean) -> Unit,
    @StringRes val errorMsgId: Int? = null
)
