package com.dorvodex.android.ng.network.models

import kotlinx.serialization.Serializable

/**
 * One JSON:API resource object with its id and links.
 */
@Serializable
data class DatumWithLinks<A, L>(
    val id: String,
    val attributes: A,
    val links: L,
)
