/*
 * Holds the search-level tracking values of one results page and supplies the five
 * ISearchTrackingParams members. The secondary constructor fills only those five and leaves the
 * rest at their defaults. Parcelling is written by hand: writeToParcel and createFromParcel must
 * keep the same field order and types, because a Parcel is read strictly in the order it was
 * written.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * What the search service reported about one results page, kept to tag the events of its jobs.
 */
data class SearchTrackingParams(
    val keywords: String = "",
    val location: String = "",
    override val searchId: String = "",
    override val searchRequestToken: String = "",
    val tk: String? = null,
    val page: Int = 0,
    val pageSize: Int = 0,
    val totalResults: Int = 0,
    override val sourcePage: SourcePage = SourcePages.Unknown,
    val sectionSizes: SectionSizes = SectionSizes.EMPTY,
    val flightId: String? = null,
    override val siteId: String = "",
    val currency: String? = null,
    override val abExperiments: Set<String> = emptySet(),
    val solMetadata: SolMetadata? = null,
    val searchTrackingToken: String? = null,
) : ISearchTrackingParams, Parcelable {

    /** The name the deep-link builder gives [sourcePage]. */
    constructor(
        searchId: String,
        searchRequestToken: String,
        searchSourcePage: SourcePage,
        siteId: String,
        abExperiments: Set<String>,
    ) : this(
        searchId = searchId,
        searchRequestToken = searchRequestToken,
        sourcePage = searchSourcePage,
        siteId = siteId,
        abExperiments = abExperiments,
    )

    /**
     * The parcel holds no file descriptors, so this returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * This write order is the contract with createFromParcel, so a new field must be added at the
     * same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keywords)
        dest.writeString(location)
        dest.writeString(searchId)
        dest.writeString(searchRequestToken)
        dest.writeString(tk)
        dest.writeInt(page)
        dest.writeInt(pageSize)
        dest.writeInt(totalResults)
        dest.writeParcelable(sourcePage, flags)
        dest.writeParcelable(sectionSizes, flags)
        dest.writeString(flightId)
        dest.writeString(siteId)
        dest.writeString(currency)
        // The set is written as a string list and rebuilt with toSet when it is read.
        dest.writeStringList(abExperiments.toList())
        dest.writeParcelable(solMetadata, flags)
        dest.writeString(searchTrackingToken)
    }

    companion object {
        /**
         * All defaults: blank strings, zero counts, the Unknown source page and empty section
         * sizes.
         */
        val EMPTY = SearchTrackingParams()

        @JvmField
        val CREATOR: Parcelable.Creator<SearchTrackingParams> = object : Parcelable.Creator<SearchTrackingParams> {
            // readParcelable(ClassLoader) is deprecated on newer Android in favour of a typed
            // overload, which is why this suppression is here.
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel): SearchTrackingParams {
                // The class loader is passed to readParcelable so it can load the nested
                // parcelable types.
                val loader = SearchTrackingParams::class.java.classLoader
                // The !! reads hold because writeToParcel writes these fields from non-null
                // properties. tk, flightId, currency, solMetadata and searchTrackingToken may come
                // back null.
                return SearchTrackingParams(
                    keywords = parcel.readString()!!,
                    location = parcel.readString()!!,
                    searchId = parcel.readString()!!,
                    searchRequestToken = parcel.readString()!!,
                    tk = parcel.readString(),
                    page = parcel.readInt(),
                    pageSize = parcel.readInt(),
                    totalResults = parcel.readInt(),
                    sourcePage = parcel.readParcelable(loader)!!,
                    sectionSizes = parcel.readParcelable(loader)!!,
                    flightId = parcel.readString(),
                    siteId = parcel.readString()!!,
                    currency = parcel.readString(),
                    abExperiments = parcel.createStringArrayList()!!.toSet(),
                    solMetadata = parcel.readParcelable(loader),
                    searchTrackingToken = parcel.readString(),
                )
            }

            // This is the standard array factory for a Creator, and it fills the array with nulls.
            override fun newArray(size: Int): Array<SearchTrackingParams?> = arrayOfNulls(size)
        }
    }
}
