/*
 * A role of an industry that other screens pass around: kotlinx serialization can store it, and a
 * hand-written Parcelable carries it in a Bundle or Intent.
 */
package com.dorvodex.android.features.myprofile.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A role of an industry, as the role pickers list it: the industry's id and name, the role's key
 * and its name.
 */
@Serializable
data class IndustryRoleData(
    val industryId: String,
    val industryName: String,
    val roleId: String,
    val roleName: String,
) : Parcelable {
    /**
     * Read-only aliases: role, key and roleTitle all give roleId, industry gives industryId, and
     * name gives roleName.
     */
    val role: String get() = roleId
    val industry: String get() = industryId
    val key: String get() = roleId
    val name: String get() = roleName
    val roleTitle: String get() = roleId

    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in constructor order; CREATOR reads them back in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(industryId)
        dest.writeString(industryName)
        dest.writeString(roleId)
        dest.writeString(roleName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IndustryRoleData> {
            override fun createFromParcel(parcel: Parcel) = IndustryRoleData(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<IndustryRoleData?> = arrayOfNulls(size)
        }
    }
}
