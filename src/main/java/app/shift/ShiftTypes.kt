/*
 * Immutable Parcelable value recording which of three shifts, morning, afternoon and evening, are
 * preferred. The index accessors getDay, setDay and getDayLabelRes and the dayList order all map 0
 * to morning, 1 to afternoon and any other index to evening, so callers can loop over positions.
 * setDay returns a modified copy rather than changing this object. Parceling writes the three
 * flags as ints in field order, and CREATOR reads them back in the same order.
 */
package app.shift

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.dorvodex.android.R

/**
 * Captures shift type values whether shift at a particular shift type is preferred.
 */
data class ShiftTypes(
    val morning: Boolean = false,
    val afternoon: Boolean = false,
    val evening: Boolean = false
) : Parcelable {

    /**
     * Always 3, because dayList is rebuilt from the three fields on each access.
     */
    val dayCount get() = dayList.size

    fun getDay(index: Int): Boolean = when (index) {
        0 -> morning
        1 -> afternoon
        else -> evening
    }

    val dayList: List<Boolean>
        get() = listOf(
            morning,
            afternoon,
            evening
        )

    @StringRes
    fun getDayLabelRes(dayIndex: Int): Int {
        return when (dayIndex) {
            0 -> R.string.shift_availability_morning
            1 -> R.string.shift_availability_afternoon
            else -> R.string.shift_availability_evening
        }
    }

    fun setDay(newDayValue: Boolean, index: Int): ShiftTypes {
        return when (index) {
            0 -> copy(morning = newDayValue)
            1 -> copy(afternoon = newDayValue)
            else -> copy(evening = newDayValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("MagicNumber")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel. Each flag is written as 1 or
        // 0, and any nonzero int reads back as true.
        parcel.writeInt(if (morning) 1 else 0)
        parcel.writeInt(if (afternoon) 1 else 0)
        parcel.writeInt(if (evening) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShiftTypes> {
        override fun createFromParcel(parcel: Parcel): ShiftTypes {
            return ShiftTypes(
                morning = parcel.readInt() != 0,
                afternoon = parcel.readInt() != 0,
                evening = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShiftTypes?> {
            return arrayOfNulls(size)
        }
    }
}
