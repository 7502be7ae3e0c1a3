package com.dorvodex.android.features.search.data.network

import kotlinx.serialization.Serializable

/**
 * The urls of a results page and of its neighbours; null when there is none.
 */
@Serializable
data class JobSearchLinks(
    val self: String? = null,
    val prev: String? = null,
    val next: String? = null,
)
