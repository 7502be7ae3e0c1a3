package repository

import app.jobsearch.mapping.JobSearchMapper
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.search.data.network.JobSearchResponseBody
import com.dorvodex.android.features.search.data.network.JobSearchService
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SearchFreshness
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache

/**
 * Runs job searches on the search service. Each page's listings go to the listing cache and its
 * engagement (saved, applied) to the engagement cache, so later changes to it reach the results shown.
 */
class SearchRepository(
    private val service: JobSearchService,
    private val mapper: JobSearchMapper,
    private val jobEngagementCache: JobEngagementCache,
    private val jobListingCache: JobListingCache,
) {
    suspend fun search(params: SearchParams, context: SearchContext): JobSearch =
        toJobSearch(service.search(params.siteId, queryOf(params)), context)

    /** [query] is the url of a results page, as the service gave it. */
    suspend fun searchByQuery(query: String, context: SearchContext): JobSearch =
        toJobSearch(service.searchByUrl(query), context)

    private fun toJobSearch(response: JobSearchResponseBody, context: SearchContext): JobSearch {
        jobListingCache.putSearchResults(response)
        jobEngagementCache.putSearchResults(response)
        return mapper.toJobSearch(response, context)
    }

    private fun queryOf(params: SearchParams): Map<String, String> = buildMap {
        put("keywords", params.keywords)
        put("location", params.location)
        params.salaryMin?.let { put("salaryMin", it.toString()) }
        params.distanceKms?.let { put("distanceKms", it.toString()) }
        params.sort?.let { put("sort", it.name) }
        params.jobType?.let { put("workType", it) }
        params.category?.let { put("category", it) }
        params.listedDate?.let { put("listedDate", it) }
        params.pageSize?.let { put("pageSize", it.toString()) }
        put("quickApply", params.quickApply.toString())
        put("includeSponsoredJobs", params.includeSponsoredJobs.toString())
        (params.freshness as? SearchFreshness.NewJobs)?.let { freshness ->
            put("onlyNew", "true")
            freshness.timeStamps?.let {
                put("lastAccessTimestamp", it.lastAccess.epochSecond.toString())
                put("newSinceTimestamp", it.newSince.epochSecond.toString())
            }
        }
    }
}
