package com.dorvodex.android.features.search.data.network

import Kc.c_2

/**
 * Every attribute is nullable, so callers must handle null for each one. For the Boolean flags,
 * null is a separate case from false. Dates stay raw strings and solMetadata stays an untyped map,
 * so nothing here parses or type-checks them.
 */
data class JobAttributes(
    @c_2("title") val title: String?,
    @c_2("source") val source: String?,
    @c_2("advertiser") val advertiser: NamedItem?,
    @c_2("employer") val employer: NamedItem?,
    @c_2("abstract") val `abstract`: String?,
    @c_2("content") val content: String?,
    @c_2("defaultAction") val defaultAction: String?,
    @c_2("directPostedAdType") val directPostedAdType: String?,
    @c_2("isExternal") val isExternal: Boolean?,
    @c_2("isSaved") val isSaved: Boolean?,
    @c_2("listedDate") val listedDate: String?,
    @c_2("appliedAt") val appliedAt: String?,
    @c_2("applicationStatusUpdatedAt") val applicationStatusUpdatedAt: String?,
    @c_2("applicationStatus") val applicationStatus: String?,
    @c_2("location") val location: NamedItem?,
    @c_2("formattedSalary") val formattedSalary: String?,
    @c_2("isQuickApply") val isQuickApply: Boolean?,
    @c_2("isSponsored") val isSponsored: Boolean?,
    @c_2("isUrgentHiring") val isUrgentHiring: Boolean?,
    @c_2("section") val section: String?,
    @c_2("sectionIndex") val sectionIndex: Int?,
    @c_2("solMetadata") val solMetadata: Map<String, Any?>?,
    @c_2("isDirectPosting") val isDirectPosting: Boolean?,
    @c_2("workTypes") val workTypes: List<NamedItem>?,
    @c_2("isExpired") val isExpired: Boolean?,
    @c_2("unmatchedTokens") val unmatchedTokens: List<String>?,
    @c_2("userEngagementState") val userEngagementState: String?,
    @c_2("userEngagementStateUpdatedAt") val userEngagementStateUpdatedAt: String?,
    @c_2("clickToken") val clickToken: String?,
    @c_2("impressionToken") val impressionToken: String?,
    @c_2("promptBadge") val promptBadge: String?,
) {
    // Unlike the outer attributes, all three fields are non-nullable, so every NamedItem holds an
    // id, a name and a country code.
    data class NamedItem(
        @c_2("id") val id: String,
        @c_2("name") val name: String,
        @c_2("countryCode") val countryCode: String,
    )
}
