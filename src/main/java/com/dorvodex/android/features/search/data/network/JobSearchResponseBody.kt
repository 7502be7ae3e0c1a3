package com.dorvodex.android.features.search.data.network

import com.dorvodex.android.ng.network.models.DatumWithLinks
import kotlinx.serialization.Serializable

/**
 * One page of job search results as the search service sends it.
 */
@Serializable
data class JobSearchResponseBody(
    val meta: JobSearchMeta,
    val data: List<DatumWithLinks<JobAttributes, JobLinks>>,
    val links: JobSearchLinks = JobSearchLinks(),
)
