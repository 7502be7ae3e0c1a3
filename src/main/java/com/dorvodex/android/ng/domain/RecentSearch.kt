/*
 * Pairs a SearchParams with a job count and defines equality on siteId, keywords and location
 * only. Two instances that differ only in freshness or jobCount are equal and hash alike, so a
 * HashSet keeps just one of them.
 */
package com.dorvodex.android.ng.domain

import com.dorvodex.android.features.common.domain.model.SearchParams

data class RecentSearch(
    val searchParams: SearchParams,
    val jobCount: Int = 0
) {
    /**
     * Builds the params with SearchFreshness.NewJobs(stamps), passing a null stamps value through
     * unchanged. jobCount falls back to its default of 0.
     */
    constructor(siteId: String, keywords: String, location: String, stamps: SearchTimeStamps?): this(
        SearchParams(
            siteId = siteId,
            keywords = keywords,
            location = location,
            freshness = SearchFreshness.NewJobs(stamps)
        )
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecentSearch

        if (searchParams.siteId != other.searchParams.siteId) return false
        if (searchParams.keywords != other.searchParams.keywords) return false
        if (searchParams.location != other.searchParams.location) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal objects always share a hash code.
     */
    override fun hashCode(): Int {
        var result = searchParams.siteId.hashCode()
        result = 31 * result + searchParams.keywords.hashCode()
        result = 31 * result + searchParams.location.hashCode()
        return result
    }
}
