/*
 * Describes where a search came from. Only sourcePage survives a Parcel round trip or kotlinx
 * serialization, because triggerSource is marked Transient and is also left out of writeToParcel.
 * Both decode paths therefore rebuild triggerSource as TriggerSource.Unknown.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SearchContext(
    val sourcePage: SourcePage,
    /** What started the search, as analytics reports it (not kept across a parcel). */
    @kotlinx.serialization.Transient
    val triggerSource: TriggerSource = TriggerSource.Unknown,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sourcePage, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchContext> = object : Parcelable.Creator<SearchContext> {
            override fun newArray(size: Int): Array<SearchContext?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SearchContext {
                // The single-argument constructor call lets triggerSource take its Unknown
                // default.
                return SearchContext(
                    parcel.readParcelable(SearchContext::class.java.classLoader)!!,
                )
            }
        }

        /**
         * EMPTY uses SourcePages.Unknown together with the default Unknown trigger.
         */
        val EMPTY = SearchContext(SourcePages.Unknown)
    }
}
