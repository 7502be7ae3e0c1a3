package messages

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * A message shown to the user in a snackbar or dialog: its text, an optional title and action
 * label, its type, and what dismissing it does. Only the texts and the type go into a parcel.
 */
data class ErrorTypes(
    @StringRes val message: Int,
    val title: String? = null,
    @StringRes val actionLabel: Int? = null,
    val type: Type = Type.Error,
    val onDismiss: (() -> Unit)? = null,
) : Parcelable {

    enum class Type { Success, Error }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(message)
        dest.writeString(title)
        dest.writeValue(actionLabel)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorTypes> = object : Parcelable.Creator<ErrorTypes> {
            override fun createFromParcel(parcel: Parcel) = ErrorTypes(
                parcel.readInt(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                Type.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<ErrorTypes?> = arrayOfNulls(size)
        }
    }
}
