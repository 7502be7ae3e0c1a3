package com.dorvodex.android.features.recentsearches.data.network

import kotlinx.serialization.Serializable

/**
 * The searches whose job counts are asked for, in the order the answer keeps.
 */
@Serializable
data class BatchJobCountRequestBody(val data: List<Search>) {
    @Serializable
    data class Search(val keywords: String, val location: String)
}
