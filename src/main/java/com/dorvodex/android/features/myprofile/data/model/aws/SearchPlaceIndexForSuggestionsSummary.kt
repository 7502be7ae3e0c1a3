/*
 * Holds the summary of a place-suggestion search decoded from JSON, with each property bound to
 * its PascalCase key through SerialName.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only dataSource and text are required, so a missing one fails decoding, while any absent
 * optional key decodes to null.
 */
@Serializable
data class SearchPlaceIndexForSuggestionsSummary(
    @SerialName("BiasPosition")
    val biasPosition: List<Double>? = null,
    @SerialName("DataSource")
    val dataSource: String,
    @SerialName("FilterBBox")
    val filterBBox: List<Double>? = null,
    @SerialName("FilterCategories")
    val filterCategories: List<String>? = null,
    @SerialName("FilterCountries")
    val filterCountries: List<String>? = null,
    @SerialName("Language")
    val language: String? = null,
    @SerialName("MaxResults")
    val maxResults: Int? = null,
    @SerialName("Text")
    val text: String
)
