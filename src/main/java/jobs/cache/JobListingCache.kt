/*
 * Caches the full displayable content of each job, keyed by job id, built from my-jobs,
 * on-platform matching, search and job detail responses. Each path maps its records to a
 * JobContent and passes it to store, which keeps a cached listing that has HTML content from being
 * replaced by one without it and emits every accepted listing on a shared flow. Related searches
 * from a response's metadata are turned into SearchParams using the country code in
 * AppPreferences. Entries that pass the store check replace whole listings; fields are never
 * merged, so the last accepted response decides every field.
 */
package jobs.cache

import badges.PromptBadgeMapper
import dates.DateParser
import app.jobsearch.mapping.LookupTables
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.SalaryText
import preferences.AppPreferences
import android.util.LruCache
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.myjobs.data.network.MyJobsResponseBody
import com.dorvodex.android.features.onplatform.data.model.JobAttrib
import com.dorvodex.android.features.onplatform.data.model.OnPlatformMatchingResponse
import com.dorvodex.android.features.search.data.network.JobAttributes
import com.dorvodex.android.features.search.data.network.JobLinks
import com.dorvodex.android.features.search.data.network.JobSearchResponseBody
import com.dorvodex.android.network.models.JobDetailResponse
import com.dorvodex.android.ng.domain.SearchFreshness
import com.dorvodex.android.ng.network.models.DatumWithLinks
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/*
 * Holds a complete listing of a job's details, including salary, date posted,
 * work types, prompt badges, and so on.
 * See also JobEngagementCache, which stores information about Jobs specific
 * to the current user (ie. saved jobs and jobs already applied to).
 */
class JobListingCache(private val preferences: AppPreferences): LruCache<String, JobContent>(10 * 1024 * 1024) {
    /**
     * With one extra slot and DROP_OLDEST, tryEmit in store never fails or blocks; with replay at
     * zero nothing is kept for collectors that subscribe later.
     */
    private val updates = MutableSharedFlow<JobContent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val updateFlow = updates.asSharedFlow()

    // Storing jobs
    private fun toListingFromAttrib(attrib: JobAttrib) = JobContent(
        id = attrib.id,
        jobTitle = attrib.title,
        advertiser = attrib.advertiser.name,
        isUrgentHiring = attrib.metadata.isUrgentHiring ?: false,
        promptBadge = attrib.promptBadge?.let { PromptBadgeMapper.map(it) },
    )

    /**
     * Missing text fields become empty strings and missing flags false, while htmlDescription,
     * listedDate, salary and promptBadge stay null; directPostedAdType is true only when the raw
     * type is in the lookup table, and a badge key missing from its table yields null.
     */
    private fun toListingFromSearch(data: DatumWithLinks<JobAttributes, JobLinks>) =
        JobContent(
            id = data.id,
            jobTitle = data.attributes.title ?: "",
            company = data.attributes.employer?.name ?: "",
            location = data.attributes.location?.name ?: "",
            countryCode = data.attributes.location?.countryCode ?: "",
            description = data.attributes.`abstract` ?: "",
            htmlDescription = data.attributes.content,
            listedDate = data.attributes.listedDate?.let { DateParser.parse(it) },
            isDirectPosting = data.attributes.isDirectPosting ?: false,
            isQuickApply = data.attributes.isQuickApply ?: false,
            workType = data.attributes.workTypes?.joinToString { it.name } ?: "",
            salary = data.attributes.formattedSalary?.let { SalaryText.Formatted(it) },
            advertiser = data.attributes.advertiser?.name ?: "",
            isSponsored = data.attributes.isSponsored ?: false,
            isUrgentHiring = data.attributes.isUrgentHiring ?: false,
            isExpired = data.attributes.isExpired ?: false,
            directPostedAdType = data.attributes.directPostedAdType in LookupTables.directPostedAdTypes(),
            promptBadge = data.attributes.promptBadge?.let(LookupTables.promptBadges()::get),
        )

    /**
     * Only the content field is checked: a listing with HTML content replaces the cached entry
     * even if other fields are sparser.
     */
    private fun store(listing: JobContent) {
        // A cached job is not replaced by one without content.
        if (get(listing.id) != null && listing.htmlDescription == null) {
            // For example, an on-platform match for a job already cached from search is dropped
            // here, while the same match for an uncached job is stored.
            return
        }
        put(listing.id, listing)
        // Listings skipped by the early return are not emitted either.
        updates.tryEmit(listing)
    }

    /**
     * Reading marks the entry as recently used, which delays its eviction.
     */
    fun getListing(jobId: String): JobContent = get(jobId)

    fun putMyJobs(response: MyJobsResponseBody) {
        // My-jobs records share the search record type, so they go through the same mapper.
        for (listing in response.data) {
            store(toListingFromSearch(listing))
        }
    }

    /**
     * These listings carry only id, title, advertiser, hiring flag and badge, with no content. They are
     * stored only for jobs not already cached and never overwrite a fuller listing.
     */
    fun putOnPlatformMatches(
        response: OnPlatformMatchingResponse,
    ) {
        for (attribute in response.jobs) {
            store(toListingFromAttrib(attribute))
        }
    }

    fun putSearchResults(response: JobSearchResponseBody) {
        for (search in response.data) {
            // Search results are built inline rather than through toListingFromSearch:
            // directPostedAdType is not passed, and each listing receives the same relatedSearches
            // list taken from the response metadata.
            store(
                JobContent(
                    id = search.id,
                    jobTitle = search.attributes.title ?: "",
                    company = search.attributes.employer?.name ?: "",
                    location = search.attributes.location?.name ?: "",
                    countryCode = search.attributes.location?.countryCode ?: "",
                    description = search.attributes.`abstract` ?: "",
                    htmlDescription = search.attributes.content,
                    listedDate = search.attributes.listedDate?.let { DateParser.parse(it) },
                    isDirectPosting = search.attributes.isDirectPosting ?: false,
                    isQuickApply = search.attributes.isQuickApply ?: false,
                    workType = search.attributes.workTypes?.joinToString { it.name } ?: "",
                    salary = search.attributes.formattedSalary?.let { SalaryText.Formatted(it) },
                    advertiser = search.attributes.advertiser?.name ?: "",
                    isSponsored = search.attributes.isSponsored ?: false,
                    isUrgentHiring = search.attributes.isUrgentHiring ?: false,
                    isExpired = search.attributes.isExpired ?: false,
                    relatedSearches = response.meta.relatedSearches?.map {
                        // siteId becomes an empty string when no country code is stored, and
                        // missing keywords or location become empty strings; every related search
                        // uses AllJobs freshness.
                        SearchParams(
                            siteId = preferences.countryCode.orEmpty(),
                            keywords = it.keywords ?: "",
                            location = it.location ?: "",
                            freshness = SearchFreshness.AllJobs,
                        )
                    } ?: listOf(),
                    promptBadge = search.attributes.promptBadge?.let(LookupTables.promptBadges()::get)
                )
            )
        }
    }

    /**
     * isLiveJob forces isSponsored to true; otherwise only an explicit true from the response
     * marks the job sponsored.
     */
    fun putJobDetail(response: JobDetailResponse, isLiveJob: Boolean) {
        // Only this path sets normalisedTitle and the share, quick apply and external URLs, and a
        // null work type name becomes an empty entry in the joined text.
        store(
            JobContent(
                id = response.data.id,
                jobTitle = response.data.attributes.title ?: "",
                company = response.data.attributes.employer?.name ?: "",
                location = response.data.attributes.location?.name ?: "",
                countryCode = response.data.attributes.location?.countryCode ?: "",
                description = response.data.attributes.`abstract` ?: "",
                htmlDescription = response.data.attributes.content,
                normalisedTitle = response.data.attributes.normalisedTitle,
                listedDate = response.data.attributes.listedDate?.let { DateParser.parse(it) },
                isDirectPosting = response.data.attributes.isDirectPosting ?: false,
                isQuickApply = response.data.attributes.isQuickApply ?: false,
                workType = response.data.attributes.workTypes?.joinToString { it.name ?: "" } ?: "",
                salary = response.data.attributes.formattedSalary?.let { SalaryText.Formatted(it) },
                advertiser = response.data.attributes.advertiser?.name ?: "",
                isSponsored = isLiveJob || response.data.attributes.isSponsored == true,
                isUrgentHiring = response.data.attributes.isUrgentHiring ?: false,
                isExpired = response.data.attributes.isExpired ?: false,
                shareUrl = response.data.links.share,
                shortUrl = response.data.links.quickApply,
                detailUrl = response.data.links.external,
                relatedSearches = response.meta.relatedSearches?.map {
                    // Built the same way as in putSearchResults, so both paths give equal
                    // SearchParams for the same metadata.
                    SearchParams(
                        siteId = preferences.countryCode.orEmpty(),
                        keywords = it.keywords ?: "",
                        location = it.location ?: "",
                        freshness = SearchFreshness.AllJobs,
                    )
                } ?: listOf(),
                promptBadge = response.data.attributes.promptBadge?.let(LookupTables.promptBadges()::get)
            )
        )
    }
}
