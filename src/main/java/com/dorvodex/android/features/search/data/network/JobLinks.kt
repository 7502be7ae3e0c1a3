package com.dorvodex.android.features.search.data.network

import kotlinx.serialization.Serializable

/**
 * The links of one job: its share page, its page on the advertiser's site and its quick-apply form.
 */
@Serializable
data class JobLinks(
    val share: String? = null,
    val external: String? = null,
    val quickApply: String? = null,
)
