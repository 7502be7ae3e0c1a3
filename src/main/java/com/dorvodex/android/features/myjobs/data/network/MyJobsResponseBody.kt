package com.dorvodex.android.features.myjobs.data.network

import com.google.gson.annotations.SerializedName
import com.dorvodex.android.features.search.data.network.JobAttributes
import com.dorvodex.android.features.search.data.network.JobLinks
import com.dorvodex.android.ng.network.models.DatumWithLinks

/**
 * Gson fills this from the top-level "data" array; each entry pairs job attributes with job links.
 */
data class MyJobsResponseBody(
    @SerializedName("data") var data: List<DatumWithLinks<JobAttributes, JobLinks>>,
)
