package com.dorvodex.android.ng.domain

import app.search.facets.Facets
import com.dorvodex.android.features.common.domain.model.SearchParams
import search.JobWithTracking

/**
 * One page of search results with what the service said about the search.
 */
class JobSearch(
    val searchId: String,
    val jobs: List<JobWithTracking>,
    val relatedSearches: List<SearchParams>,
    val pagination: JobSearchPagination,
    val searchTimeStamps: SearchTimeStamps,
    val searchTrackingParams: SearchTrackingParams,
    val searchParams: SearchParams,
    val facets: Facets,
) {
    /** Whether the user has saved this search as an alert. */
    var isSaved: Boolean = false
        private set

    val id: String get() = searchId
    val searchResultItems: List<JobWithTracking> get() = jobs
    val trackingParams: SearchTrackingParams get() = searchTrackingParams
    val timeStamps: SearchTimeStamps get() = searchTimeStamps

    fun markAsSaved() {
        isSaved = true
    }

    fun findJobOrNull(jobId: String): Job? = jobs.firstOrNull { it.job.id == jobId }?.job

    /** A copy with the job [jobId] replaced by what [update] makes of it. */
    fun updateJob(jobId: String, update: (Job) -> Job): JobSearch =
        JobSearch(
            searchId,
            jobs.map { if (it.job.id == jobId) it.copy(job = update(it.job)) else it },
            relatedSearches,
            pagination,
            searchTimeStamps,
            searchTrackingParams,
            searchParams,
            facets,
        ).also { if (isSaved) it.markAsSaved() }
}

/**
 * Where a results page stands: its number, size, the total and the links to itself and its
 * neighbours (empty when there is none).
 */
data class JobSearchPagination(
    val page: Int,
    val size: Int,
    val total: Int,
    val self: String,
    val previous: String,
    val next: String,
) {
    val currentPage: Int get() = page
    val totalJobs: Int get() = total
    val currentPageUrl: String get() = self
    val hasPreviousPage: Boolean get() = previous.isNotEmpty()
    val previousPageUrl: String? get() = previous.ifEmpty { null }
    val hasNextPage: Boolean get() = next.isNotEmpty()
    val nextPageUrl: String? get() = next.ifEmpty { null }
}
