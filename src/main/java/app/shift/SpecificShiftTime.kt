/*
 * Combines a per-shift selection that applies to every day (allDays) with a per-weekday selection
 * (week), and keeps the two consistent as shifts are toggled. Toggling a shift for all days
 * updates both parts. Clearing one day's shift clears its all-day flag, and setting it sets the
 * all-day flag only once the week reports that shift on all days. Parceling writes allDays then
 * week, and CREATOR reads them in the same order.
 */
package app.shift

import android.os.Parcel
import android.os.Parcelable

@Suppress("MagicNumber")
data class SpecificShiftTime(
    val allDays: ShiftTypes = ShiftTypes(),
    val week: WeekSchedule = WeekSchedule()
) : Parcelable {

    /**
     * A day's shift counts as selected if either that day's week entry or the all-day flag for
     * that shift index is set.
     */
    fun isWeekDayShiftSelected(dayIndex: Int, shiftIndex: Int): Boolean =
        week.isShiftSelected(dayIndex, shiftIndex) ||
            allDays.getDay(shiftIndex)

    /**
     * @return true when neither all shift per day nor per week day shift selection is made.
     */
    fun hasNoSelectedDays(): Boolean {
        val noWeekShiftSelected = allDays.dayList.none { it } &&
            week.days.flatMap { it.dayList }.none { it }
        if (noWeekShiftSelected) {
            return true
        }
        return false
    }

    /**
     * @return new instance of [SpecificShiftTime] with shift index on all day updated.
     */
    fun withWeekShift(newValue: Boolean, shiftIndex: Int): SpecificShiftTime {
        return copy(
            allDays = allDays.setDay(newValue, shiftIndex),
            week = week.withShiftOnAllDays(newValue, shiftIndex)
        )
    }

    /**
     * @return deselects all-day shift if a shift in day-week is deselected.
     */
    fun withSpecificShift(newValue: Boolean, dayIndex: Int, shiftIndex: Int): SpecificShiftTime {
        // Deselecting skips any check of the other days, because an all-day flag cannot stay set
        // once one day lacks that shift.
        if (!newValue) {
            return copy(
                allDays = allDays.setDay(false, shiftIndex),
                week = week.withShift(false, dayIndex, shiftIndex)
            )
        }

        // Only the week changes here, and allDays keeps its value. For example, if setting shift 1
        // on this day makes isShiftSelectedOnAllDays(1) true, the next step also sets allDays'
        // afternoon flag.
        val deselectAllDayShift = copy(
            week = week.withShift(true, dayIndex, shiftIndex)
        )
        if (deselectAllDayShift.week.isShiftSelectedOnAllDays(shiftIndex)) {
            return deselectAllDayShift.copy(allDays = allDays.setDay(true, shiftIndex))
        }
        return deselectAllDayShift
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        allDays.writeToParcel(parcel, flags)
        week.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SpecificShiftTime> {
        override fun createFromParcel(parcel: Parcel): SpecificShiftTime {
            val allDays = ShiftTypes.CREATOR.createFromParcel(parcel)
            val weeks = WeekSchedule.CREATOR.createFromParcel(parcel)
            return SpecificShiftTime(
                allDays = allDays,
                week = weeks
            )
        }

        override fun newArray(size: Int): Array<SpecificShiftTime?> {
            return arrayOfNulls(size)
        }
    }
}
