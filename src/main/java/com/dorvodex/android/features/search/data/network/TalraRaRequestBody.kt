package com.dorvodex.android.features.search.data.network

import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchFreshness
import kotlinx.serialization.Serializable

/**
 * The request of the fresh-jobs feed: the searches it is made of and the page asked for.
 */
@Serializable
data class TalraRaRequestBody(val attributes: TalraRaRequestAttributes)

@Serializable
data class TalraRaRequestAttributes(
    val queries: List<Query>,
    val pageNo: Int,
    val pageSize: Int,
    val searchId: String?,
)

/**
 * One search of the feed: its keywords and location, and since when (epoch seconds) its jobs count
 * as new; null takes every job.
 */
@Serializable
data class Query(val keywords: String, val location: String, val newSince: Long?) {
    companion object {
        fun from(recentSearch: RecentSearch): Query = Query(
            keywords = recentSearch.searchParams.keywords,
            location = recentSearch.searchParams.location,
            newSince = (recentSearch.searchParams.freshness as? SearchFreshness.NewJobs)?.timeStamps?.newSince?.epochSecond,
        )
    }
}

/**
 * How many fresh jobs the site has.
 */
@Serializable
data class FreshJobCountResponse(val count: Int)
