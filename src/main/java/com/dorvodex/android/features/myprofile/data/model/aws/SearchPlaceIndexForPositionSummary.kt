/*
 * Models a position-based place search summary with PascalCase JSON keys.
 */
package com.dorvodex.android.features.myprofile.data.model.aws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DataSource and Position are required; Language and MaxResults default to null when absent.
 */
@Serializable
data class SearchPlaceIndexForPositionSummary(
    @SerialName("DataSource")
    val dataSource: String,
    @SerialName("Position")
    val position: List<Double>,

    @SerialName("Language")
    val language: String? = null,
    @SerialName("MaxResults")
    val maxResults: Int? = null
)
