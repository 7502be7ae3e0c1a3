/*
 * Models the JSON body of a suggestion request, where only the search text is required and each
 * optional filter defaults to null.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields left at their null default are omitted from the output unless the Json instance enables
 * encodeDefaults.
 */
@Serializable
data class PredictionRequest(
    @SerialName("BiasPosition")
    val biasPosition: List<Double>? = null,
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
    val text: String,
)
