package com.dorvodex.android.features.search.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The job search service: a search by its params, or a results page by the url the service gave.
 */
interface JobSearchService {
    @GET("jobs")
    suspend fun search(
        @Query("siteId") siteId: String,
        @QueryMap params: Map<String, String>,
    ): JobSearchResponseBody

    @GET
    suspend fun searchByUrl(@Url url: String): JobSearchResponseBody

    /** The fresh-jobs feed: new jobs of the searches in body, one page of it. */
    @POST("jobs/fresh")
    suspend fun getTalraRa(@Query("siteId") siteId: String, @Body body: TalraRaRequestBody): JobSearchResponseBody

    @GET("jobs/fresh_count")
    suspend fun getFreshJobCount(@Query("siteId") siteId: String): FreshJobCountResponse
}
