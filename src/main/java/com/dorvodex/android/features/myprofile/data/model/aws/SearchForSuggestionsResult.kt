/*
 * Models one search suggestion decoded from JSON with PascalCase keys.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text is required, so decoding fails without it; other missing keys become null.
 */
@Serializable
data class SearchForSuggestionsResult(
    @SerialName("Categories") val categories: List<String>? = null,
    @SerialName("PlaceId") val placeId: String? = null,
    @SerialName("SupplementalCategories") val supplementalCategories: List<String>? = null,
    @SerialName("Text") val text: String
)
