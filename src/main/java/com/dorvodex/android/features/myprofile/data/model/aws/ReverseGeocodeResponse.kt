/*
 * Decodes a reverse geocode reply into a summary and a results list, both required keys in the
 * JSON.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReverseGeocodeResponse(
    @SerialName("Summary") val summary: SearchPlaceIndexForPositionSummary,
    @SerialName("Results") val results: List<SearchForPositionResult>
)
