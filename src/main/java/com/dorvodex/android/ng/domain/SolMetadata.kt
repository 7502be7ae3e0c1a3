/*
 * Parcels the service's tracking metadata by hand. writeToParcel writes the whole map with
 * Parcel.writeMap, and CREATOR reads it back into a new mutable map, so the two sides must write
 * and read the same shape.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The service's free-form tracking metadata of a search or a job, passed back as it came.
 */
data class SolMetadata(val values: Map<String, Any?>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeMap(values)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolMetadata> = object : Parcelable.Creator<SolMetadata> {
            override fun createFromParcel(parcel: Parcel): SolMetadata {
                val values = mutableMapOf<String, Any?>()
                // The class loader is used to rebuild any parcelable values stored in the map.
                @Suppress("DEPRECATION")
                parcel.readMap(values, SolMetadata::class.java.classLoader)
                return SolMetadata(values)
            }

            override fun newArray(size: Int): Array<SolMetadata?> = arrayOfNulls(size)
        }
    }
}
