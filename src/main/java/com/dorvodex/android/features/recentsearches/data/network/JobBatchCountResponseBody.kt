package com.dorvodex.android.features.recentsearches.data.network

import kotlinx.serialization.Serializable

/**
 * The job count of each requested search, in the request's order.
 */
@Serializable
data class JobBatchCountResponseBody(val data: List<JobCount>) {
    @Serializable
    data class JobCount(val count: Int)
}
