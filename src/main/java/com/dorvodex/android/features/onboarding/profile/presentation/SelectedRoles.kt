/*
 * Holds the map from role to optional experience as a kotlinx-serializable value with a
 * hand-written Parcelable implementation. writeToParcel and CREATOR.createFromParcel must agree on
 * one layout: the entry count, then for each entry the role's own parcel data, an int presence
 * marker and, when present, the enum name.
 */
package com.dorvodex.android.features.onboarding.profile.presentation

import android.os.Parcel
import android.os.Parcelable
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import kotlinx.serialization.Serializable

@Serializable
data class SelectedRoles(
    val rolesWithExperience: Map<IndustryRoleData, WorkExperienceType?>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: one role with no experience writes the size 1, the role's parcel data, then 0 and
     * no string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rolesWithExperience.size)
        for ((key, value) in rolesWithExperience) {
            key.writeToParcel(dest, flags)
            // Presence marker: 0 for no experience, 1 followed by the enum name otherwise
            dest.writeInt(if (value != null) 1 else 0)
            value?.let { dest.writeString(it.name)}
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedRoles> {
            // Reads fields in exactly the order they were written. The LinkedHashMap keeps entries
            // in parcel order, and valueOf throws if a stored name matches no WorkExperienceType
            // constant.
            override fun createFromParcel(parcel: Parcel): SelectedRoles {
                val size = parcel.readInt()
                val map = LinkedHashMap<IndustryRoleData, WorkExperienceType?>(size)
                for (i in 0 until size) {
                    val key = IndustryRoleData.CREATOR.createFromParcel(parcel)
                    val hasValue = parcel.readInt()
                    val value = if (hasValue != 0) WorkExperienceType.valueOf(parcel.readString()!!) else null
                    map[key] = value
                }
                return SelectedRoles(map)
            }

            override fun newArray(size: Int): Array<SelectedRoles?> {
                return arrayOfNulls(size)
            }
        }
    }
}
