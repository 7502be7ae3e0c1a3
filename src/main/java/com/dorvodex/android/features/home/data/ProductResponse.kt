/*
 * Holds one serializable product record: category, tagline, link, source page and a list of
 * country codes for filtering.
 */
package com.dorvodex.android.features.home.data

import kotlinx.serialization.Serializable

@Serializable
data class ProductResponse(
    val category: String,
    val tagline: String,
    val url: String,
    val sourcePage: String,
    val countryCodeFilter: List<String>
)
