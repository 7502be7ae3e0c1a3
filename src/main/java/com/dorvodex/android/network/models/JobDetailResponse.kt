/*
 * Describes a job detail payload for kotlinx.serialization: a data wrapper carrying Attributes, a
 * jsonapi block, and a meta section with related searches.
 */
package com.dorvodex.android.network.models

import kotlinx.serialization.Serializable

/**
 * Overriding data and jsonapi lets code written against ResponseWrapper read this response; meta
 * is only available on this type.
 */
@Serializable
data class JobDetailResponse(
    override val data: ResponseWrapper.Data<Attributes>,
    override val jsonapi: ResponseWrapper.JsonApi,
    val meta: Meta
) : ResponseWrapper<JobDetailResponse.Attributes> {

    /**
     * Every field is nullable, so a JSON null decodes without failing; abstract is backtick-quoted
     * because it is a Kotlin keyword.
     */
    @Serializable
    data class Attributes(
        val title: String?,
        val `abstract`: String?,
        val advertiser: Advertiser?,
        val listedDate: String?,
        val employer: IdNamePair?,
        val location: Location?,
        val normalisedTitle: String?,
        val formattedSalary: String?,
        val userEngagementState: String?,
        val userEngagementStateUpdatedAt: String?,
        val applied: Boolean?,
        val workTypes: List<IdNamePair>?,
        val content: String?,
        val isQuickApply: Boolean?,
        val isSaved: Boolean?,
        val isExpired: Boolean?,
        val isDirectPosting: Boolean?,
        val isSponsored: Boolean?,
        val isUrgentHiring: Boolean?,
        val promptBadge: String?
    ) {

        /**
         * Both fields are non-null, so a present advertiser with a null id or name makes decoding
         * fail.
         */
        @Serializable
        data class Advertiser(
            val id: String,
            val name: String
        )

        /**
         * All three strings are non-null, unlike the surrounding Attributes fields.
         */
        @Serializable
        data class Location(
            val id: String,
            val name: String,
            val countryCode: String
        )
    }

    @Serializable
    data class Meta(
        val relatedSearches: List<RelatedSearch>?
    )
}
