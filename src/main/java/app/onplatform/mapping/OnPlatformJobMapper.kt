package app.onplatform.mapping

import badges.PromptBadgeMapper
import jobs.cache.JobEngagementCache
import com.dorvodex.android.features.onplatform.data.model.JobAttrib
import com.dorvodex.android.features.onplatform.data.model.OnPlatformMatchingResponse
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SearchTrackingParams
import com.dorvodex.android.ng.domain.SectionedIndex
import com.dorvodex.android.ng.domain.SolMetadata
import com.dorvodex.android.ng.domain.UserEngagementState
import search.JobWithTracking
import user.UserRepository
import app.jobsearch.mapping.LookupTables
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobEngagement
import dates.DateParser
import usecase.MatchingResultItem
import utils.normalize
import java.time.Instant
import java.util.UUID

class OnPlatformJobMapper(
    private val userRepository: UserRepository,
    private val userParamStore: JobEngagementCache,
) {

    /**
     * The country comes from the user's settings, not the job. The new badge is a fixed value here.
     * Expiry is checked against the clock at mapping time and is not re-evaluated later. The
     * matches' salary carries no period, so no salary is shown.
     */
    private fun JobAttrib.toJobModel(): JobContent {
        return JobContent(
            id = id,
            jobTitle = title,
            company = employer?.name.orEmpty(),
            location = location.value,
            countryCode = userRepository.country.code,
            description = `abstract`,
            htmlDescription = content,
            detailUrl = url,
            listedDate = DateParser.parse(createdAt),
            workType = workTypes.joinToString { it.label },
            advertiser = advertiser.name,
            isExpired = DateParser.parse(expiresAt)?.isBefore(Instant.now()) ?: false,
            isUrgentHiring = metadata.isUrgentHiring ?: false,
            isNew = true,
            promptBadge = promptBadge?.let(PromptBadgeMapper::map)
        )
    }

    private fun buildSolMetadata(
        solResultsMetadata: Map<String, Any?>,
    ): SolMetadata =
        SolMetadata(solResultsMetadata)

    /**
     * A job with no cache entry counts as not saved. An unrecognised engagement state name maps to
     * Unknown instead of failing. The update time stays null when it is missing or cannot be
     * parsed.
     */
    private fun JobAttrib.toJobEngagement(): JobEngagement {
        return JobEngagement(
            id = id,
            isSaved = if (userParamStore.hasEngagement(id)) userParamStore.getEngagement(id).isSaved else false,
            userEngagementState = LookupTables.engagementStates()
                .getOrDefault(userEngagementState.name, UserEngagementState.Unknown),
            userEngagementStateUpdatedAt = userEngagementStateUpdatedAt
                ?.let { date -> date.normalize().let(DateParser::parse) },
        )
    }

    private fun buildTrackingParams(
        response: OnPlatformMatchingResponse,
        searchContext: SearchContext,
        meta: Map<String, Any>,
    ): SearchTrackingParams {
        // A new search id is generated for every mapped response, so two pages of the same search
        // get different ids.
        val searchId = UUID.randomUUID().toString()
        // A missing or non-string token becomes "".
        return SearchTrackingParams(
            searchId = searchId,
            searchRequestToken = meta["requestToken"] as? String ?: "",
            page = response.paging.page,
            pageSize = response.paging.pageSize,
            totalResults = response.paging.totalCount,
            sourcePage = searchContext.sourcePage,
            siteId = userRepository.getSiteId(),
            solMetadata = buildSolMetadata(meta),
        )
    }

    /**
     * All items share one set of search params, and every item gets the same response-level
     * metadata.
     */
    private fun OnPlatformMatchingResponse.toSearchResults(
        params: SearchTrackingParams,
    ): List<MatchingResultItem.JobResult> =
        jobs.map { attrib ->
            MatchingResultItem.JobResult(
                JobWithTracking(
                    job = Job(
                        content = attrib.toJobModel(),
                        userParam = attrib.toJobEngagement(),
                    ),
                    params = JobTrackingParams(
                        parent = params,
                        sectionedIndex = SectionedIndex.parse(
                            attrib.section,
                            attrib.sectionIndex,
                        ),
                        solMetaData = buildSolMetadata(solMetadata.orEmpty()),
                    ),
                ),
            )
        }

    fun mapResponse(
        response: OnPlatformMatchingResponse,
        searchContext: SearchContext,
    ): List<MatchingResultItem> {
        val meta = response.solMetadata.orEmpty()
        val params = buildTrackingParams(
            response = response,
            searchContext = searchContext,
            meta = meta,
        )

        // An empty page gives an empty list, even on page 1, so no count row appears. The result
        // mixes ResultsMetadata and JobResult entries.
        return when {
            response.jobs.isEmpty() -> emptyList()
            // The first page starts with the total result count.
            response.paging.page == 1 -> {
                listOf(MatchingResultItem.ResultsMetadata(response.paging.totalCount)) +
                        response.toSearchResults(params)
            }

            else -> response.toSearchResults(params)
        }
    }
}
