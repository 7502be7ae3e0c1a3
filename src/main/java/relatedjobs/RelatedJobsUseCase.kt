/*
 * Builds the search parameters from the user's site and the given values, wraps them with the
 * source page as SearchInputs, and runs the search. Each result's job and tracking parameters are
 * kept as a RelatedJobItem. The inputs come back even when the search failed.
 */
package relatedjobs

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.TriggerSource
import jobitems.RelatedJobItem
import kotlinx.coroutines.CancellationException
import logging.Logger
import repository.SearchRepository
import user.UserRepository

/**
 * Jobs like the one applied for: a search by its keywords, location and job type on the user's
 * site. A failed search gives no jobs.
 */
class RelatedJobsUseCase(
    private val searchRepository: SearchRepository,
    private val userRepository: UserRepository,
) {
    class Result(val relatedJobs: List<RelatedJobItem>, val searchInputs: SearchInputs)

    suspend fun execute(
        keywords: String,
        location: String,
        jobType: String?,
        pageSize: Int,
        sourcePage: SourcePage,
        triggerSource: TriggerSource,
    ): Result {
        val params = SearchParams(userRepository.siteId, keywords, location, jobType = jobType, pageSize = pageSize)
        val inputs = SearchInputs(params, SearchContext(sourcePage))
        val jobs = try {
            searchRepository.search(params, inputs.context).jobs.map { RelatedJobItem(it.job, it.trackingParams) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is logged with the trigger source's value and gives an empty list.
            Logger.d(e, "related jobs (${triggerSource.value})")
            emptyList()
        }
        return Result(jobs, inputs)
    }
}
