/*
 * Holds the criteria for one job search and carries them between screens either through kotlinx
 * serialization or through a hand-written Parcel format. Derived flags report whether keywords or
 * location are present and feed SearchParamsType. writeToParcel and SearchParamsCreator must write
 * and read fields in exactly the same order, since a Parcel stores no field names.
 */
package com.dorvodex.android.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.dorvodex.android.ng.domain.SearchFreshness
import com.dorvodex.android.ng.domain.SearchParamsType
import com.dorvodex.android.ng.domain.SearchSorting
import kotlinx.serialization.Serializable

@Serializable
data class SearchParams(
    val siteId: String,
    val keywords: String = "",
    val location: String = "",
    val salaryMin: Long? = null,
    val distanceKms: Int? = null,
    val sort: SearchSorting? = null,
    val jobType: String? = null,
    val category: String? = null,
    val freshness: SearchFreshness = SearchFreshness.AllJobs,
    val listedDate: String? = null,
    val pageSize: Int? = null,
    val quickApply: Boolean = false,
    val includeSponsoredJobs: Boolean = true,
) : Parcelable {

    /**
     * Whitespace-only text such as "  " counts as absent, here and in hasLocation.
     */
    val hasKeywords get() = keywords.isNotBlank()

    val hasLocation get() = location.isNotBlank()

    /**
     * Recomputed on every read from the two blank checks, so it stays correct after copy().
     */
    val searchParamsType: SearchParamsType
        get() = SearchParamsType.parse(hasKeywords, hasLocation)

    companion object {
        val EMPTY = SearchParams(
            siteId = "",
        )

        // @JvmField makes CREATOR a static field, which the Android Parcelable machinery looks up
        // by name.
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParams> = SearchParamsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(siteId)
        dest.writeString(keywords)
        dest.writeString(location)
        // Nullable numbers get a presence flag first: salaryMin 5000 writes 1 then 5000L, while
        // null writes only 0.
        if (salaryMin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(salaryMin)
        }
        if (distanceKms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(distanceKms)
        }
        if (sort == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum goes by name and comes back through valueOf, so renaming a SearchSorting
            // constant breaks parcels written with the old name.
            dest.writeString(sort.name)
        }
        // writeString accepts null, so these optional strings need no presence flag.
        dest.writeString(jobType)
        dest.writeString(category)
        dest.writeParcelable(freshness, flags)
        dest.writeString(listedDate)
        if (pageSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageSize)
        }
        dest.writeInt(if (quickApply) 1 else 0)
        dest.writeInt(if (includeSponsoredJobs) 1 else 0)
    }

    class SearchParamsCreator : Parcelable.Creator<SearchParams> {

        /**
         * Each read mirrors a write above, in the same order; a field added to one side must be
         * added at the same spot in the other.
         */
        override fun createFromParcel(parcel: Parcel): SearchParams {
            return SearchParams(
                siteId = parcel.readString()!!,
                keywords = parcel.readString()!!,
                location = parcel.readString()!!,
                salaryMin = if (parcel.readInt() == 0) null else parcel.readLong(),
                distanceKms = if (parcel.readInt() == 0) null else parcel.readInt(),
                sort = if (parcel.readInt() == 0) null else SearchSorting.valueOf(
                    parcel.readString()!!
                ),
                jobType = parcel.readString(),
                category = parcel.readString(),
                freshness = parcel.readParcelable(SearchParams::class.java.classLoader)!!,
                listedDate = parcel.readString(),
                pageSize = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                quickApply = parcel.readInt() != 0,
                includeSponsoredJobs = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SearchParams?> = arrayOfNulls(size)
    }
}
