package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable
import serializers.AnySerializer

/**
 * The jobs matched to the user's profile: one page of them, and the search's tracking values.
 */
@Serializable
data class OnPlatformMatchingResponse(
    val jobs: List<JobAttrib>,
    val paging: Paging = Paging(),
    val solMetadata: Map<String, @Serializable(with = AnySerializer::class) Any>? = null,
) {
    /** The page number (from 1), its size and the number of matches in all. */
    @Serializable
    data class Paging(val page: Int = 1, val pageSize: Int = 0, val totalCount: Int = 0)
}
