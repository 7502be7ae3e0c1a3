/*
 * Declares Retrofit endpoints for a user's saved jobs and job applications, each addressed by a
 * userId path segment and a siteId query. Save and delete each come in two forms that hit the same
 * URLs. The suspend versions return Response<Void> so callers can check the status, while the
 * RxJava versions return Completable.
 */
package com.dorvodex.android.features.myjobs.data.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedJobsApi {
    @GET("users/{userId}/saved_jobs")
    fun getSavedJobs(@Path("userId") userId: String, @Query("siteId") siteId: String)
            : Single<SavedJobsResponseBody>

    /**
     * Retrofit leaves a null searchId out of the query string.
     */
    @DELETE("users/{userId}/saved_jobs/{jobId}")
    suspend fun deleteJob(
        @Path("userId") userId: String,
        @Path("jobId") jobId: String,
        @Query("siteId") siteId: String,
        @Query("searchId") searchId: String?
    ): Response<Void>

    @DELETE("users/{userId}/saved_jobs/{jobId}")
    fun deleteJobDeprecated(
        @Path("userId") userId: String,
        @Path("jobId") jobId: String,
        @Query("siteId") siteId: String,
        @Query("searchId") searchId: String?
    ): Completable

    /**
     * Unlike deleteJob, the job id travels as a query parameter, not a path segment.
     */
    @POST("users/{userId}/saved_jobs")
    suspend fun saveJob(
        @Path("userId") userId: String,
        @Query("siteId") siteId: String,
        @Query("jobId") jobId: String,
        @Query("searchId") searchId: String?
    ): Response<Void>

    @POST("users/{userId}/saved_jobs")
    fun saveJobDeprecated(
        @Path("userId") userId: String,
        @Query("siteId") siteId: String,
        @Query("jobId") jobId: String,
        @Query("searchId") searchId: String?
    ): Completable

    @POST("users/{userId}/job_applications")
    fun applyForJob(
        @Path("userId") userId: String,
        @Query("siteId") siteId: String,
        @Query("jobId") jobId: String,
        @Query("sourcePage") sourcePage: String
    ): Completable

}
