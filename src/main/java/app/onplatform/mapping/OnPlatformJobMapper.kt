package app.onplatform.mapping

import badge.PromptBadgeMapper
import jobs.cache.JobEngagementCache
import com.dorvodex.android.features.onplatform.data.model.JobAttrib
import com.dorvodex.android.features.onplatform.data.model.OnPlatformMatchingResponse
import com.dorvodex.android.features.onplatform.data.model.PeriodData
import com.dorvodex.android.features.onplatform.data.model.SalaryData
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SearchTrackingParams
import com.dorvodex.android.ng.domain.SectionedIndex
import com.dorvodex.android.ng.domain.SolMetadata
import com.dorvodex.android.ng.domain.UserEngagementState
import data.JobWithTracking
import data.UserRepository
import app.jobsearch.mapping.LookupTables
import model.JobContent
import model.JobEngagement
import model.PeriodType
import model.SalaryUtils
import results.SearchResultItems
import time.DateParser
import util.PackageNames
import java.time.Instant
import java.util.UUID

class OnPlatformJobMapper(
    private val userRepository: UserRepository,
    private val userParamStore: JobEngagementCache,
) {

    /**
     * The country comes from the user's settings, not the job. Details, the new badge and empty
     * labels are fixed values here. Expiry is checked against the clock at mapping time and is not
     * re-evaluated later.
     */
    private fun JobAttrib.toJobModel(): JobContent {
        return JobContent(
            id = id,
            title = title,
            employer = employer?.name.orEmpty(),
            location = location.name,
            countryCode = userRepository.country.code,
            abstractText = abstractText,
            content = content,
            salary = salary?.toSalaryData(),
            url = url,
            age = DateParser.parse(createdAt),
            isDetailsAvailable = true,
            workType = workTypes.joinToString { it.label },
            advertiser = advertiser.name,
            isExpired = DateParser.parse(expiresAt).isBefore(Instant.now()),
            isRemote = metadata.isRemote ?: false,
            isNewBadgeVisible = true,
            labels = emptyList(),
            promptBadge = promptBadge?.let(PromptBadgeMapper::map)
        )
    }

    private fun buildSolMetadata(
        solResultsMetadata: Map<String, Any?>,
    ): SolMetadata =
        SolMetadata(solResultsMetadata)

    /**
     * A job with no cache entry counts as not new. An unrecognised engagement state name maps to
     * Unknown instead of failing. The update time stays null when it is missing or cannot be
     * normalised.
     */
    private fun JobAttrib.toJobEngagement(): JobEngagement {
        return JobEngagement(
            jobId = id,
            isNew = userParamStore
                .get(jobId = id)
                ?.isNew
                ?: false,
            engagementState = LookupTables.userEngagementStates()
                .getOrDefault(userEngagementState.name, UserEngagementState.Unknown),
            engagementStateUpdatedAt = userEngagementStateUpdatedAt
                ?.let { date -> PackageNames.normalize(date)?.let(DateParser::parse) },
        )
    }

    /**
     * valueOf throws IllegalArgumentException if PeriodType has no constant with exactly this
     * name.
     */
    private fun PeriodData.toPeriodType(): PeriodType {
        return PeriodType.valueOf(name)
    }

    /**
     * Without a period the whole salary is dropped, even when minimum and maximum are present.
     */
    private fun SalaryData.toSalaryData(): SalaryUtils? {
        return period?.let { type ->
            SalaryUtils.Salary(minimum, maximum, currency, type.toPeriodType())
        }
    }

    private fun buildTrackingParams(
        response: OnPlatformMatchingResponse,
        searchContext: SearchContext,
        meta: Map<String, Any>,
    ): SearchTrackingParams {
        // A new search id is generated for every mapped response, so two pages of the same search
        // get different ids.
        val searchId = UUID.randomUUID().toString()
        // A missing or non-string token becomes "". The search key is the search id plus a second
        // random UUID, for example "<searchId>-<uuid>".
        return SearchTrackingParams(
            searchId = searchId,
            requestToken = meta["requestToken"] as? String ?: "",
            searchKey = "$searchId-${UUID.randomUUID()}",
            pageIndex = response.paging.page,
            pageSize = response.paging.pageSize,
            pageCount = response.paging.totalCount,
            sourcePage = searchContext.sourcePage,
            searchSite = userRepository.getSiteId(),
            meta = buildSolMetadata(meta),
        )
    }

    /**
     * All items share one set of search params, and every item gets the same response-level
     * metadata.
     */
    private fun OnPlatformMatchingResponse.toSearchResults(
        params: SearchTrackingParams,
    ): List<SearchResultItems.Item> =
        jobs.map { attrib ->
            SearchResultItems.Item(
                JobWithTracking(
                    job = Job(
                        content = attrib.toJobModel(),
                        engagement = attrib.toJobEngagement(),
                    ),
                    jobTrackingParams = JobTrackingParams(
                        searchTrackingParams = params,
                        sectionedIndex = SectionedIndex.parse(
                            attrib.section,
                            attrib.sectionIndex,
                        ),
                        meta = buildSolMetadata(solMetadata.orEmpty()),
                    ),
                ),
            )
        }

    fun mapResponse(
        response: OnPlatformMatchingResponse,
        searchContext: SearchContext,
    ): List<Any> {
        val meta = response.solMetadata.orEmpty()
        val params = buildTrackingParams(
            response = response,
            searchContext = searchContext,
            meta = meta,
        )

        // An empty page gives an empty list, even on page 1, so no count row appears. The result
        // mixes ResultCount and Item entries, which is why the type is List<Any>.
        return when {
            response.jobs.isEmpty() -> emptyList()
            // The first page starts with the total result count.
            response.paging.page == 1 -> {
                listOf(SearchResultItems.ResultCount(response.paging.totalCount)) +
                        response.toSearchResults(params)
            }

            else -> response.toSearchResults(params)
        }
    }
}
