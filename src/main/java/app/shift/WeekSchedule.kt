/*
 * Holds seven ShiftTypes, one per day. days lists them from Monday to Sunday. Index-based reads
 * and copies go through days, and fromDays rebuilds a schedule from such a list. A schedule is
 * written to a parcel as the seven days in that order and read back in the same order.
 */
package app.shift

import android.os.Parcel
import android.os.Parcelable

/** The shifts chosen for each day of the week, Monday first. */
data class WeekSchedule(
    val monDays: ShiftTypes = ShiftTypes(),
    val tueDays: ShiftTypes = ShiftTypes(),
    val wedDays: ShiftTypes = ShiftTypes(),
    val thuDays: ShiftTypes = ShiftTypes(),
    val friDays: ShiftTypes = ShiftTypes(),
    val satDays: ShiftTypes = ShiftTypes(),
    val sunDays: ShiftTypes = ShiftTypes(),
) : Parcelable {

    /**
     * A new list is built on each access. Index 0 is Monday and index 6 is Sunday.
     */
    val days: List<ShiftTypes> get() = listOf(monDays, tueDays, wedDays, thuDays, friDays, satDays, sunDays)

    /**
     * A dayIndex outside 0 to 6 throws IndexOutOfBoundsException.
     */
    fun isShiftSelected(dayIndex: Int, shiftIndex: Int): Boolean = days[dayIndex].getDay(shiftIndex)

    /**
     * True only when the shift is set on all seven days.
     */
    fun isShiftSelectedOnAllDays(shiftIndex: Int): Boolean = days.all { it.getDay(shiftIndex) }

    /** A copy with the shift set on the one day. */
    fun withShift(newValue: Boolean, dayIndex: Int, shiftIndex: Int): WeekSchedule =
        fromDays(days.mapIndexed { index, day -> if (index == dayIndex) day.setDay(newValue, shiftIndex) else day })

    /** A copy with the shift set on every day. */
    fun withShiftOnAllDays(newValue: Boolean, shiftIndex: Int): WeekSchedule =
        fromDays(days.map { it.setDay(newValue, shiftIndex) })

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes Monday to Sunday, the order createFromParcel reads back, so the two must change
        // together.
        days.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, hence the
     * companion's name.
     */
    companion object CREATOR : Parcelable.Creator<WeekSchedule> {
        /**
         * Needs at least seven entries. Any entries past the seventh are ignored.
         */
        private fun fromDays(days: List<ShiftTypes>) =
            WeekSchedule(days[0], days[1], days[2], days[3], days[4], days[5], days[6])

        /**
         * Reads seven ShiftTypes in a row, Monday first.
         */
        override fun createFromParcel(parcel: Parcel): WeekSchedule =
            fromDays(List(7) { ShiftTypes.CREATOR.createFromParcel(parcel) })

        override fun newArray(size: Int): Array<WeekSchedule?> = arrayOfNulls(size)
    }
}
