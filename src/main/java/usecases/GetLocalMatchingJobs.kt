/*
 * Fetches local job matches from LocalStore for the saved location and the keywords of the saved
 * categories. It puts the raw response in the listing and engagement caches, maps it to jobs and
 * records the search id with its keywords through LocalJobMatchSaver. Each returned job carries
 * search params made of the user's site id, the job's title as keywords and the saved location.
 */
package usecases

import app.evleren.LocalJobMatchSaver
import app.jobsearch.mapping.JobSearchMapper
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.CancellationException
import matching.SearchKeyword
import models.SavedQuery
import store.LocalStore
import user.UserRepository

/**
 * The server's jobs near the saved place for the keywords of the saved categories. The matches
 * shown are reported to the server; a failure is thrown as a JoraException.
 */
class GetLocalMatchingJobs(
    private val localStore: LocalStore,
    private val mapper: JobSearchMapper,
    private val userRepository: UserRepository,
    private val jobEngagementCache: JobEngagementCache,
    private val jobListingCache: JobListingCache,
    private val localJobMatchSaver: LocalJobMatchSaver,
) {
    data class LocalMatchingJob(val job: Job, val trackingParams: JobTrackingParams, val searchParams: SearchParams)

    suspend operator fun invoke(savedQuery: SavedQuery): List<LocalMatchingJob> {
        /**
         * A keyword shared by several categories is sent once; e.g. [Sales, Retail] and [Retail]
         * give [Sales, Retail].
         */
        val keywords = savedQuery.categories.flatMap { it.keywords }.distinct()
        val siteId = userRepository.siteId
        val response = try {
            localStore.getMatches(siteId, LocalStore.LocalMatchesBody(savedQuery.location, keywords))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.mapToErrorType()
        }
        /**
         * Both caches receive the raw response before it is mapped.
         */
        jobListingCache.putSearchResults(response)
        jobEngagementCache.putSearchResults(response)
        val page = mapper.mapSearchResponse(SearchContext(SourcePages.LocalJobMatches), response)
        localJobMatchSaver.saveLocalJobMatches(response.meta.search.searchId, keywords.map(::SearchKeyword))
        return page.jobs.map { job ->
            LocalMatchingJob(
                job = job.job,
                trackingParams = job.trackingParams,
                searchParams = SearchParams(siteId = siteId, keywords = job.job.content.title, location = savedQuery.location),
            )
        }
    }
}
