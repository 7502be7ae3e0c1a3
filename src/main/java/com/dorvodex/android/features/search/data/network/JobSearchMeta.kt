/*
 * kotlinx.serialization model of a search response's meta block. search carries the search's ids,
 * tokens, total and the params as the service ran them. facets carries filter options with their
 * counts, and relatedSearches may be absent. Only searchId, params, params.siteId and each facet's
 * label and value are required; everything else has a default.
 */
package com.dorvodex.android.features.search.data.network

import com.dorvodex.android.network.models.RelatedSearch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * What the search service says about a search besides its jobs: the search as it ran, the filter
 * options and related searches.
 */
@Serializable
data class JobSearchMeta(
    val search: Search,
    val facets: Facets = Facets(),
    val relatedSearches: List<RelatedSearch>? = null,
) {
    /**
     * total decodes as 0 and every other optional field as null when missing; searchId and params
     * must be present.
     */
    @Serializable
    data class Search(
        val searchId: String,
        val searchRequestToken: String? = null,
        val tk: String? = null,
        val total: Int = 0,
        val sections: Map<String, Int>? = null,
        val flightId: String? = null,
        val currency: String? = null,
        val abExperiments: List<String>? = null,
        val solMetadata: Map<String, JsonElement>? = null,
        val searchTrackingToken: String? = null,
        val isSaved: Boolean? = null,
        val params: Params,
    ) {
        /**
         * Filter values such as salaryMin and distanceKms arrive as strings. When missing, page
         * becomes 1, pageSize 0 and both timestamps 0.
         */
        @Serializable
        data class Params(
            val siteId: String,
            val keywords: String? = null,
            val location: String? = null,
            val salaryMin: String? = null,
            val distanceKms: String? = null,
            val workType: String? = null,
            val category: String? = null,
            val sort: String? = null,
            val listedDate: String? = null,
            val quickApply: Boolean? = null,
            val onlyNew: Boolean? = null,
            val lastAccessTimestamp: Long = 0,
            val newSinceTimestamp: Long = 0,
            val page: Int = 1,
            val pageSize: Int = 0,
        )
    }

    /**
     * Defaults to a Facets with all four lists null, so a meta without facets still decodes.
     */
    @Serializable
    data class Facets(
        val workType: List<Facet>? = null,
        val distanceKms: List<Facet>? = null,
        val salaryMin: List<Facet>? = null,
        val listedDate: List<Facet>? = null,
    ) {
        /**
         * count is 0 when the service leaves it out.
         */
        @Serializable
        data class Facet(val label: String, val value: String, val count: Int = 0)
    }
}
