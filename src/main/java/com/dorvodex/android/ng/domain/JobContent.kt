package com.dorvodex.android.ng.domain

import com.dorvodex.android.features.common.domain.model.SearchParams
import java.time.Instant

/**
 * What a job listing says: the same for every user.
 */
data class JobContent(
    val id: String,
    val jobTitle: String = "",
    val company: String = "",
    val location: String = "",
    val countryCode: String = "",
    val description: String = "",
    val htmlDescription: String? = null,
    val isExternal: Boolean = false,
    val shareUrl: String? = null,
    val salary: SalaryText? = null,
    val listedDate: Instant? = null,
    val isDirectPosting: Boolean = false,
    val detailUrl: String? = null,
    val shortUrl: String? = null,
    val isQuickApply: Boolean = false,
    val isSponsored: Boolean = false,
    val isUrgentHiring: Boolean = false,
    val workType: String = "",
    val advertiser: String = "",
    val isExpired: Boolean = false,
    val relatedSearches: List<SearchParams> = emptyList(),
    val unmatchedTokens: List<String> = emptyList(),
    val promptBadge: PromptBadge? = null,
    val skills: String = "",
    val salaryUnit: String? = null,
    val category: String? = null,
    val isNew: Boolean = false,
    val isFeatured: Boolean = false,
    val normalisedTitle: String? = null,
    val directPostedAdType: Boolean = false,
    /** The application asks for a recorded video. */
    val hasVideoScreening: Boolean = false,
) {
    val title: String get() = jobTitle

    /** One line about the job for job-ad events: its title, company and location. */
    fun summary(): String = listOf(jobTitle, company, location).filter { it.isNotEmpty() }.joinToString(", ")

    /** Applied for in the app (quick apply); the other jobs are applied for on the advertiser's site (a linkout). */
    fun isDirectApply(): Boolean = isQuickApply

    val listedAt: Instant? get() = listedDate
    val hasSponsoredLabel: Boolean get() = isSponsored

    // read by the job detail (re/JobDetailStateMapper, JobDetailViewModel)
    val companyName: String get() = company
    val postedAt: Instant? get() = listedDate
    val shortTitle: String? get() = null
    /** The application asks for a cover letter; the listings do not say so. */
    val coverLetter: Boolean get() = false
    /** Applied for on the advertiser's site rather than through quick apply. */
    val isExternalApply: Boolean get() = !isQuickApply
    val isSalaryDisclosed: Boolean get() = salary != null
    val currency: String? get() = salaryUnit
    /** The listing's full text, as the detail page shows it under the summary. */
    val aboutCompany: String? get() = htmlDescription
    val companyWebsite: String? get() = null
    val rating: Float? get() = null
    val ratingCount: Int? get() = null

    // read by the job lists (JobListViewModel): a direct-posted job is applied for with the profile
    val isOneClick: Boolean get() = directPostedAdType
}

/**
 * A salary as the listing gives it.
 */
sealed class SalaryText {
    data class Formatted(val text: String) : SalaryText()
}
