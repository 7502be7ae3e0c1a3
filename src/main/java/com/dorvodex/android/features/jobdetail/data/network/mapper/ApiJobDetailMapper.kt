/*
 * Turns a job detail network response into the domain JobDetail. The job content is paired with
 * the caller's engagement data and a list of related searches. buildJobContent copies the response
 * attributes field by field. Missing strings become empty text and missing flags become false. It
 * also parses the listed date and looks up the prompt badge. Related searches are built only when
 * a site id is given.
 */
package com.dorvodex.android.features.jobdetail.data.network.mapper

import app.jobsearch.mapping.LookupTables

import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobEngagement
import com.dorvodex.android.ng.domain.SalaryText

import dates.DateParser

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.network.models.JobDetailResponse
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobDetail
import com.dorvodex.android.ng.domain.SearchFreshness

class ApiJobDetailMapper {

    fun mapToDomain(
        apiEntity: JobDetailResponse,
        userJobParam: JobEngagement,
        siteId: String?,
    ): JobDetail {
        val relatedSearches = convertRelatedSearches(apiEntity, siteId)
        val content = buildJobContent(apiEntity)
        return JobDetail(Job(content, userJobParam), relatedSearches)
    }

    /**
     * Public and independent of engagement data; mapToDomain uses it for the content part. Work
     * types are joined with a comma and a space, so names A and B give "A, B", and a null name
     * leaves an empty segment. The prompt badge is null when the lookup table has no entry for it.
     */
    fun buildJobContent(apiEntity: JobDetailResponse): JobContent {
        val attributes = apiEntity.data.attributes
        return JobContent(
            id = apiEntity.data.id,
            jobTitle = attributes.title.orEmpty(),
            company = attributes.employer?.name.orEmpty(),
            location = attributes.location?.name.orEmpty(),
            countryCode = attributes.location?.countryCode.orEmpty(),
            description = attributes.abstract.orEmpty(),
            htmlDescription = attributes.content,
            normalisedTitle = attributes.normalisedTitle,
            listedDate = attributes.listedDate?.let { DateParser.parse(it) },
            shareUrl = apiEntity.data.links.share,
            isDirectPosting = attributes.isDirectPosting ?: false,
            isQuickApply = attributes.isQuickApply ?: false,
            detailUrl = apiEntity.data.links.external,
            shortUrl = apiEntity.data.links.quickApply,
            isSponsored = attributes.isSponsored ?: false,
            isUrgentHiring = attributes.isUrgentHiring ?: false,
            workType = attributes.workTypes?.joinToString { it.name.orEmpty() }.orEmpty(),
            salary =
                attributes
                    .formattedSalary
                    ?.let { SalaryText.Formatted(it) },
            advertiser = attributes.advertiser?.name.orEmpty(),
            isExpired = attributes.isExpired ?: false,
            promptBadge =
                LookupTables.promptBadges().getOrDefault(attributes.promptBadge, null)
        )
    }

    /**
     * Returns an empty list when siteId is null or the response has no related searches. Otherwise
     * it returns one SearchParams per entry, in response order.
     */
    private fun convertRelatedSearches(
        result: JobDetailResponse,
        siteId: String?
    ): List<SearchParams> =
        siteId?.let {
            result.meta.relatedSearches?.let { response ->
                response.map {
                    // Each entry reuses the caller's siteId and blanks missing keywords or
                    // location. Freshness is always AllJobs, whatever the response holds.
                    SearchParams(
                        siteId = siteId,
                        keywords = it.keywords.orEmpty(),
                        location = it.location.orEmpty(),
                        freshness = SearchFreshness.AllJobs
                    )
                }
            }
        }.orEmpty()
}
