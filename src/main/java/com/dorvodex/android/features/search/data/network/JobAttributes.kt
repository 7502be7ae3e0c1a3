/*
 * Decodes one job's attribute block from the search service with kotlinx.serialization, nesting a
 * small NamedItem record for advertiser, employer, location and each work type. Each SerialName
 * spells the same key as its property, so renaming a Kotlin property keeps the wire key, but
 * editing a SerialName changes what JSON is read. The abstract property is backticked only because
 * abstract is a Kotlin keyword. Because the class is Serializable, VideoScreeningStatus must have
 * a serializer the plugin can find, or this class does not compile.
 */
package com.dorvodex.android.features.search.data.network

import app.videoscreening.VideoScreeningStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every attribute is nullable, and one the service leaves out reads as null, so callers must handle
 * null for each one. For the Boolean flags, null is a separate case from false. Dates stay raw
 * strings and solMetadata stays an untyped map, so nothing here parses or type-checks them.
 */
@Serializable
data class JobAttributes(
    @SerialName("title") val title: String? = null,
    @SerialName("source") val source: String? = null,
    @SerialName("advertiser") val advertiser: NamedItem? = null,
    @SerialName("employer") val employer: NamedItem? = null,
    @SerialName("abstract") val `abstract`: String? = null,
    @SerialName("content") val content: String? = null,
    @SerialName("defaultAction") val defaultAction: String? = null,
    @SerialName("directPostedAdType") val directPostedAdType: String? = null,
    @SerialName("isExternal") val isExternal: Boolean? = null,
    @SerialName("isSaved") val isSaved: Boolean? = null,
    @SerialName("listedDate") val listedDate: String? = null,
    @SerialName("appliedAt") val appliedAt: String? = null,
    @SerialName("applicationStatusUpdatedAt") val applicationStatusUpdatedAt: String? = null,
    @SerialName("applicationStatus") val applicationStatus: String? = null,
    @SerialName("location") val location: NamedItem? = null,
    @SerialName("formattedSalary") val formattedSalary: String? = null,
    @SerialName("isQuickApply") val isQuickApply: Boolean? = null,
    @SerialName("isSponsored") val isSponsored: Boolean? = null,
    @SerialName("isUrgentHiring") val isUrgentHiring: Boolean? = null,
    @SerialName("section") val section: String? = null,
    @SerialName("sectionIndex") val sectionIndex: Int? = null,
    @SerialName("solMetadata") val solMetadata: Map<String, JsonElement>? = null,
    @SerialName("isDirectPosting") val isDirectPosting: Boolean? = null,
    @SerialName("workTypes") val workTypes: List<NamedItem>? = null,
    @SerialName("isExpired") val isExpired: Boolean? = null,
    @SerialName("unmatchedTokens") val unmatchedTokens: List<String>? = null,
    @SerialName("userEngagementState") val userEngagementState: String? = null,
    @SerialName("userEngagementStateUpdatedAt") val userEngagementStateUpdatedAt: String? = null,
    @SerialName("clickToken") val clickToken: String? = null,
    @SerialName("impressionToken") val impressionToken: String? = null,
    @SerialName("promptBadge") val promptBadge: String? = null,
    @SerialName("hasVideoScreening") val hasVideoScreening: Boolean? = null,
    @SerialName("videoScreeningStatus") val videoScreeningStatus: VideoScreeningStatus? = null,
) {
    // Unlike the outer class, id, name and countryCode are non-null with no defaults, so a present
    // but partial object fails to decode. For example, a location of {"id":"1","name":"Sydney"}
    // lacks countryCode and throws a MissingFieldException. That failure aborts decoding of the
    // whole JobAttributes rather than leaving location null. A null countryCode in the JSON also
    // fails.
    @Serializable
    data class NamedItem(
        @SerialName("id") val id: String,
        @SerialName("name") val name: String,
        @SerialName("countryCode") val countryCode: String,
    )
}
