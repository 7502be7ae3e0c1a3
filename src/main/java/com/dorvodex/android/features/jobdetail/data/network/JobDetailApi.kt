/*
 * Declares the Retrofit call that fetches one job's detail by its id. The localeId argument is
 * sent as the siteId query parameter, together with keywords and location.
 */
package com.dorvodex.android.features.jobdetail.data.network

import com.dorvodex.android.network.models.JobDetailResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface JobDetailApi {

    @GET("jobs/{jobId}")
    suspend fun getJobDetail(
        @Path("jobId") jobId: String,
        @Query("siteId") localeId: String,
        @Query("keywords") keywords: String,
        @Query("location") location: String
    ): JobDetailResponse

}
