/*
 * Request body for a reverse geocode lookup; SerialName maps each field to its capitalized JSON
 * key, and only position has no default.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReverseGeocodeRequest(
    @SerialName("Language") val language: String? = null,
    @SerialName("MaxResults") val maxResults: Int? = 50,
    @SerialName("Position") val position: List<Double>
)
