/*
 * Turns a job-search response body into domain objects, either a JobsPage through
 * mapSearchResponse or a full JobSearch through toJobSearch. Both entry points first build one
 * SearchTrackingParams from the response's search metadata and share it as the parent of every
 * job's JobTrackingParams. Each job becomes a Job from two halves: its content through mapJob and
 * the user's engagement with it through mapUserState. toJobSearch also rebuilds the search
 * parameters, pagination, related searches and filter facets from the metadata. Missing strings
 * become empty, and missing flags become false.
 */
package app.jobsearch.mapping

import com.dorvodex.android.R
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.search.data.network.JobAttributes
import com.dorvodex.android.features.search.data.network.JobLinks
import com.dorvodex.android.features.search.data.network.JobSearchLinks
import com.dorvodex.android.features.search.data.network.JobSearchMeta
import com.dorvodex.android.features.search.data.network.JobSearchResponseBody
import com.dorvodex.android.network.models.RelatedSearch
import com.dorvodex.android.ng.domain.ApplicationStatus
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobSearchPagination
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SearchFreshness
import com.dorvodex.android.ng.domain.SearchSorting
import com.dorvodex.android.ng.domain.SearchTimeStamps
import com.dorvodex.android.ng.domain.SearchTrackingParams
import com.dorvodex.android.ng.domain.SectionSizes
import com.dorvodex.android.ng.domain.SectionedIndex
import com.dorvodex.android.ng.domain.ShowJobDetailActions
import com.dorvodex.android.ng.domain.SolMetadata
import com.dorvodex.android.ng.domain.UserEngagementState
import com.dorvodex.android.ng.domain.SearchTrackingParamsKt
import com.dorvodex.android.ng.network.models.DatumWithLinks
import app.search.facets.Facets
import app.search.facets.FacetOption
import dates.DateParser
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobEngagement
import com.dorvodex.android.ng.domain.SalaryText
import results.JobsPage
import search.JobWithTracking
import resources.ResourceProvider
import user.UserRepository
import java.time.Instant

/**
 * Implements ResourceProvider by delegating to the injected provider, yet mapFacets calls
 * resource.getString directly. userRepository is read only for the site id of related searches
 * attached to each job.
 */
@Suppress("TooManyFunctions")
class JobSearchMapper(
    private val resource: ResourceProvider,
    private val userRepository: UserRepository
) : ResourceProvider by resource {

    /**
     * Builds the content half of a Job. For example, work types named "Full time" and "Contract"
     * become "Full time, Contract", because joinToString separates with ", " by default. Related
     * searches here take their site id from userRepository on every element, not from the search
     * parameters.
     */
    private fun mapJob(
        job: DatumWithLinks<JobAttributes, JobLinks>,
        relatedSearches: List<RelatedSearch>?
    ): JobContent {
        val attributes = job.attributes
        return JobContent(
            id = job.id,
            jobTitle = attributes.title ?: "",
            company = attributes.employer?.name ?: "",
            location = attributes.location?.name ?: "",
            countryCode = attributes.location?.countryCode ?: "",
            description = attributes.abstract ?: "",
            htmlDescription = attributes.content,
            isExternal = attributes.isExternal ?: false,
            shareUrl = job.links.share,
            salary = attributes.formattedSalary?.let { SalaryText.Formatted(it) },
            listedDate = attributes.listedDate?.let { DateParser.parse(it) },
            isDirectPosting = attributes.isDirectPosting ?: false,
            detailUrl = job.links.external,
            shortUrl = job.links.quickApply,
            isQuickApply = attributes.isQuickApply ?: false,
            isSponsored = attributes.isSponsored ?: false,
            isUrgentHiring = attributes.isUrgentHiring ?: false,
            workType = attributes.workTypes?.joinToString { it.name } ?: "",
            advertiser = attributes.advertiser?.name ?: "",
            isExpired = attributes.isExpired ?: false,
            relatedSearches = relatedSearches?.map { mapRelatedSearch(userRepository.getSiteId(), it) } ?: emptyList(),
            unmatchedTokens = attributes.unmatchedTokens ?: emptyList(),
            promptBadge = PROMPT_BADGES[attributes.promptBadge]
        )
    }

    /**
     * Builds the per-user half of a Job. Application and engagement states missing from the lookup
     * maps, including null ones, fall back to Unknown. Each date is parsed only when present.
     */
    private fun mapUserState(job: DatumWithLinks<JobAttributes, JobLinks>): JobEngagement {
        val attributes = job.attributes
        return JobEngagement(
            id = job.id,
            isSaved = attributes.isSaved ?: false,
            appliedDate = attributes.appliedAt?.let { DateParser.parse(it) },
            applicationStatus = APPLICATION_STATUSES.getOrDefault(attributes.applicationStatus, ApplicationStatus.Unknown),
            applicationStatusUpdatedAt = attributes.applicationStatusUpdatedAt?.let { DateParser.parse(it) },
            userEngagementState = USER_ENGAGEMENT_STATES.getOrDefault(attributes.userEngagementState, UserEngagementState.Unknown),
            userEngagementStateUpdatedAt = attributes.userEngagementStateUpdatedAt?.let { DateParser.parse(it) }
        )
    }

    /**
     * A null map gives a null SolMetadata instead of an empty one.
     */
    private fun toSolMetadata(map: Map<String, Any?>?): SolMetadata? {
        return map?.let { SolMetadata(it) }
    }

    /**
     * Used only by mapJobSearch. Unlike the inline mapping in mapSearchResponse, it also sets
     * jobDetailAction, with OpenJobDetailActivity passed to the parser as the fallback, so changes
     * to one path may need the same change in the other.
     */
    private fun mapJobWithTracking(
        job: DatumWithLinks<JobAttributes, JobLinks>,
        trackingParams: SearchTrackingParams,
        relatedSearches: List<RelatedSearch>?
    ): JobWithTracking {
        val attributes = job.attributes
        return JobWithTracking(
            job = Job(
                mapJob(job, relatedSearches),
                mapUserState(job),
                jobDetailAction = ShowJobDetailActions.parse(
                    attributes.defaultAction,
                    ShowJobDetailActions.OpenJobDetailActivity
                )
            ),
            params = JobTrackingParams(
                parent = trackingParams,
                sectionedIndex = SectionedIndex.parse(attributes.section, attributes.sectionIndex),
                impressionToken = attributes.impressionToken,
                clickToken = attributes.clickToken,
                solMetaData = toSolMetadata(attributes.solMetadata)
            )
        )
    }

    /**
     * Page, size and total come from the search metadata. Missing self, previous or next links
     * become empty strings.
     */
    private fun mapPagination(
        meta: JobSearchMeta,
        links: JobSearchLinks
    ) = JobSearchPagination(
        page = meta.search.params.page,
        size = meta.search.params.pageSize,
        total = meta.search.total,
        self = links.self ?: "",
        previous = links.prev ?: "",
        next = links.next ?: ""
    )

    /**
     * Related searches always use AllJobs freshness, whatever the freshness of the current search.
     */
    private fun mapRelatedSearch(
        siteId: String,
        relatedSearch: RelatedSearch
    ): SearchParams {
        return SearchParams(
            siteId = siteId,
            keywords = relatedSearch.keywords ?: "",
            location = relatedSearch.location ?: "",
            freshness = SearchFreshness.AllJobs
        )
    }

    /**
     * onlyNew is a nullable Boolean, so only an explicit true selects NewJobs. Both null params
     * and a null or false flag give AllJobs.
     */
    private fun mapFreshness(params: JobSearchMeta.Search.Params?): SearchFreshness {
        @Suppress("ComplexCondition")
        return if (params?.onlyNew == true) {
            SearchFreshness.NewJobs(mapTimeStamps(params))
        } else {
            SearchFreshness.AllJobs
        }
    }

    /**
     * Numeric filters arrive as strings and are parsed leniently. For example, salaryMin "50000"
     * becomes 50000L, while a non-numeric value becomes null instead of throwing.
     */
    private fun mapSearchParams(
        params: JobSearchMeta.Search.Params
    ) = SearchParams(
        siteId = params.siteId,
        keywords = params.keywords ?: "",
        location = params.location ?: "",
        salaryMin = params.salaryMin?.toLongOrNull(),
        distanceKms = params.distanceKms?.toIntOrNull(),
        jobType = params.workType,
        category = params.category,
        freshness = mapFreshness(params),
        sort = SearchSorting.parse(params.sort),
        listedDate = params.listedDate,
        quickApply = params.quickApply ?: false
    )

    /**
     * Both timestamps are epoch seconds, so 60 maps to 1970-01-01T00:01:00Z. The argument order
     * (last access, then new since) must match the SearchTimeStamps constructor.
     */
    private fun mapTimeStamps(params: JobSearchMeta.Search.Params) =
        SearchTimeStamps(Instant.ofEpochSecond(params.lastAccessTimestamp), Instant.ofEpochSecond(params.newSinceTimestamp))

    /**
     * Each facet list marks an option as selected when its value equals the matching search
     * parameter. Job type, salary and listed date get a leading "all" option from collectFacets,
     * while distance does not. A null facet list gives an empty option list.
     */
    private fun mapFacets(
        facets: JobSearchMeta.Facets,
        params: SearchParams
    ): Facets {
        return Facets(
            sort = sortingOptions(params.sort),
            jobType = facets.workType
                ?.let { collectFacets(it, resource.getString(R.string.jobMetaContract_allJobTypes)) }
                ?.map { FacetOption(it.label, it.value, params.jobType == it.value) }
                ?: emptyList(),
            distanceKms = facets.distanceKms
                ?.map { FacetOption(it.label, it.value.toInt(), params.distanceKms == it.value.toInt()) }
                ?: emptyList(),
            salaryMin = facets.salaryMin
                ?.let { collectFacets(it, resource.getString(R.string.jobMetaContract_allSalaryRanges)) }
                ?.map {
                    // Values that are not numbers, like the empty one of the leading option, count as zero
                    val salaryMin = it.value.toLongOrNull() ?: 0L
                    // For example, with salaryMin 50000 the option whose value is "50000" is
                    // selected. A null salaryMin selects no option, because null never equals a
                    // Long.
                    FacetOption(it.label, salaryMin, params.salaryMin == salaryMin)
                }
                ?: emptyList(),
            listedDate = facets.listedDate
                ?.let { collectFacets(it, resource.getString(R.string.jobMetaContract_allListedDates)) }
                ?.map { FacetOption(it.label, it.value, params.listedDate == it.value) }
                ?: emptyList()
        )
    }

    /**
     * Uses identity comparison, so a null sorting leaves both options unselected.
     */
    private fun sortingOptions(sorting: SearchSorting?) = listOf(
        FacetOption("Relevance", SearchSorting.Score, sorting === SearchSorting.Score),
        FacetOption("Date", SearchSorting.ListedDate, sorting === SearchSorting.ListedDate)
    )

    /**
     * Missing keywords and location become empty strings. Section sizes, A/B experiments and SOL
     * metadata are converted from their raw forms.
     */
    private fun mapTrackingParams(
        searchContext: SearchContext,
        search: JobSearchMeta.Search
    ) = SearchTrackingParams(
        keywords = search.params.keywords ?: "",
        location = search.params.location ?: "",
        searchId = search.searchId,
        searchRequestToken = search.searchRequestToken ?: "00000000-0000-4000-8000-000000000000",
        tk = search.tk,
        page = search.params.page,
        pageSize = search.params.pageSize,
        totalResults = search.total,
        sourcePage = searchContext.sourcePage,
        sectionSizes = SectionSizes.parse(search.sections),
        flightId = search.flightId,
        siteId = search.params.siteId,
        currency = search.currency,
        abExperiments = SearchTrackingParamsKt.toAbExperimentList(search.abExperiments),
        solMetadata = toSolMetadata(search.solMetadata),
        searchTrackingToken = search.searchTrackingToken
    )

    /**
     * Every job shares the same trackingParams instance. Search-level related searches use
     * searchParams.siteId, while job-level ones use the repository's site id.
     */
    private fun mapJobSearch(
        body: JobSearchResponseBody,
        trackingParams: SearchTrackingParams,
        searchParams: SearchParams
    ): JobSearch {
        val jobSearch = JobSearch(
            searchId = body.meta.search.searchId,
            jobs = body.data.map {
                mapJobWithTracking(it, trackingParams, body.meta.relatedSearches)
            },
            relatedSearches = body.meta.relatedSearches?.map {
                mapRelatedSearch(searchParams.siteId, it)
            } ?: emptyList(),
            pagination = mapPagination(
                meta = body.meta,
                links = body.links
            ),
            searchTimeStamps = mapTimeStamps(body.meta.search.params),
            searchTrackingParams = trackingParams,
            searchParams = searchParams,
            facets = mapFacets(
                facets = body.meta.facets,
                params = searchParams
            )
        )
        // The saved flag is applied after construction through markAsSaved, so a null or false
        // isSaved leaves the search unsaved.
        if (body.meta.search.isSaved == true) {
            jobSearch.markAsSaved()
        }
        return jobSearch
    }

    // Puts an option with the given label and an empty value before the facets
    private fun collectFacets(
        facets: List<JobSearchMeta.Facets.Facet>,
        all: String
    ): Iterable<JobSearchMeta.Facets.Facet> = sequence {
        // The "all" option carries an empty value and 0 as its third argument, so the salary
        // mapping reads it as zero.
        yield(JobSearchMeta.Facets.Facet(all, "", 0))
        // The sequence is lazy, so each iteration of the returned Iterable yields the leading
        // option again and then all the facets.
        yieldAll(facets)
    }.asIterable()

    /**
     * Builds only the jobs and the tracking parameters, without pagination, facets or search
     * parameters. The Job is created without a jobDetailAction, so whatever Job uses by default
     * applies.
     */
    fun mapSearchResponse(
        searchContext: SearchContext,
        response: JobSearchResponseBody
    ): JobsPage {
        // Built once so that every job's tracking parameters point to the same parent.
        val trackingParams = mapTrackingParams(searchContext, response.meta.search)
        val jobs = response.data.map {
            val attributes = it.attributes
            JobWithTracking(
                job = Job(
                    mapJob(it, response.meta.relatedSearches),
                    mapUserState(it)
                ),
                params = JobTrackingParams(
                    parent = trackingParams,
                    sectionedIndex = SectionedIndex.parse(attributes.section, attributes.sectionIndex),
                    impressionToken = attributes.impressionToken,
                    clickToken = attributes.clickToken,
                    solMetaData = toSolMetadata(attributes.solMetadata)
                )
            )
        }
        return JobsPage(
            jobs = jobs,
            trackingParams = trackingParams
        )
    }

    /**
     * Rebuilds the search parameters from the response's metadata, not from the request that was
     * sent, so the facets' selected flags reflect what the server reports.
     */
    fun toJobSearch(
        response: JobSearchResponseBody,
        searchContext: SearchContext
    ) = mapJobSearch(
        body = response,
        trackingParams = mapTrackingParams(searchContext, response.meta.search),
        searchParams = mapSearchParams(response.meta.search.params)
    )

}
