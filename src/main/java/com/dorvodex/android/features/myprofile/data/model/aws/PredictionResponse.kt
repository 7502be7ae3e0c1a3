/*
 * Decodes a suggestion reply into its results list and summary; both keys have no default, so
 * decoding fails if either is absent.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PredictionResponse(
    @SerialName("Results")
    val results: List<SearchForSuggestionsResult>,
    @SerialName("Summary")
    val summary: SearchPlaceIndexForSuggestionsSummary,
)
