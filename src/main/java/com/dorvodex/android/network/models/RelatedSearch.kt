package com.dorvodex.android.network.models

import kotlinx.serialization.Serializable

/**
 * A search the service suggests next to the one shown.
 */
@Serializable
data class RelatedSearch(
    val keywords: String? = null,
    val location: String? = null,
)
