/*
 * Holds the tracking data for one job result: a parent search-tracking object, the result's
 * sectioned position, optional impression and click tokens, and optional SolMetadata. Every
 * ISearchTrackingParams member is delegated to the parent. writeToParcel and CREATOR must walk the
 * same field order: parent, index, the two tokens, then a presence flag before the metadata.
 * Changing one side without the other misreads every field after the change.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcel
import android.os.Parcelable

data class JobTrackingParams(
    val parent: SearchTrackingParams,
    val sectionedIndex: SectionedIndex,
    val impressionToken: String? = null,
    val clickToken: String? = null,
    val solMetaData: SolMetadata? = null,
) : ISearchTrackingParams by parent, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        parent.writeToParcel(dest, flags)
        dest.writeParcelable(sectionedIndex, flags)
        dest.writeString(impressionToken)
        dest.writeString(clickToken)
        // The Int flag (0 or 1) records whether metadata follows, because
        // SolMetadata.writeToParcel is called directly and cannot itself encode null. The reader
        // treats any nonzero value as present.
        if (solMetaData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            solMetaData.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Shared placeholder built from the parent's and index's EMPTY values, with both tokens
         * and the metadata left null.
         */
        val EMPTY = JobTrackingParams(SearchTrackingParams.EMPTY, SectionedIndex.EMPTY)

        @JvmField
        val CREATOR: Parcelable.Creator<JobTrackingParams> = object : Parcelable.Creator<JobTrackingParams> {
            override fun createFromParcel(parcel: Parcel): JobTrackingParams {
                return JobTrackingParams(
                    SearchTrackingParams.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(JobTrackingParams::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        SolMetadata.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<JobTrackingParams?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * This is used to create a JobTrackingParams instance for deeplinks.
         *
         * A missing searchId or searchRequestToken is replaced by an empty string.
         */
        fun createForDeepLink(
            siteId: String,
            sourcePage: SourcePage,
            searchId: String?,
            searchRequestToken: String?,
            abExperiments: Set<String>,
        ) = JobTrackingParams(
            SearchTrackingParams(
                searchId = searchId ?: "",
                searchRequestToken = searchRequestToken ?: "",
                searchSourcePage = sourcePage,
                siteId = siteId,
                abExperiments = abExperiments
            ),
            SectionedIndex.EMPTY
        )
    }
}
