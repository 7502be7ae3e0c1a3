package com.dorvodex.android.features.myjobs.data.network

import com.dorvodex.android.features.search.data.network.JobAttributes
import com.dorvodex.android.features.search.data.network.JobLinks
import com.dorvodex.android.ng.network.models.DatumWithLinks
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Filled from the top-level "data" array; each entry pairs job attributes with job links.
 */
@Serializable
data class MyJobsResponseBody(
    @SerialName("data") var data: List<DatumWithLinks<JobAttributes, JobLinks>>,
)
