package com.dorvodex.android.features.myjobs.data.network

import com.google.gson.annotations.SerializedName
import com.dorvodex.android.features.search.data.network.JobAttributes
import com.dorvodex.android.features.search.data.network.JobLinks
import app.shared.core.data.network.jsonapi.JsonApiResource

/**
 * Gson fills this from the top-level "data" array of a JSON:API document.
 */
data class SavedJobsResponseBody(
    @SerializedName("data")
    var data: List<JsonApiResource<JobAttributes, JobLinks>>
)
