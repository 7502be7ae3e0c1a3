/*
 * Declares the Retrofit endpoints for a user's applied jobs, saved jobs and job applications, each
 * keyed by user id and site id. Fetching, saving and deleting saved jobs each come in two forms:
 * an RxJava form returning Single or Completable, and a suspend form. The suspend save and delete
 * return Response<Void>, so callers can check the HTTP status without reading a body.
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

interface MyJobsApi {

    /**
     * A suspend function that returns the body directly throws on a non-2xx response, unlike the
     * Response<Void> calls below.
     */
    @GET("users/{userId}/applied_jobs")
    suspend fun getAppliedJobs(
            @Path("userId") userId: String,
            @Query("siteId") siteId: String
    ): MyJobsResponseBody

    @GET("users/{userId}/saved_jobs")
    fun getSavedJobsDeprecated(
            @Path("userId") userId: String,
            @Query("siteId") siteId: String
    ): Single<MyJobsResponseBody>

    @GET("users/{userId}/saved_jobs")
    suspend fun getSavedJobs(
            @Path("userId") userId: String,
            @Query("siteId") siteId: String
    ): MyJobsResponseBody

    /**
     * Saving is a POST with no body that sends jobId and searchId as query parameters, whereas
     * delete puts jobId in the path.
     */
    @POST("users/{userId}/saved_jobs")
    fun saveJobDeprecated(
            @Path("userId") userId: String,
            @Query("siteId") siteId: String,
            @Query("jobId") jobId: String,
            @Query("searchId") searchId: String
    ): Completable

    @POST("users/{userId}/saved_jobs")
    suspend fun saveJob(
            @Path("userId") userId: String,
            @Query("siteId") siteId: String,
            @Query("jobId") jobId: String,
            @Query("searchId") searchId: String
    ): Response<Void>

    @DELETE("users/{userId}/saved_jobs/{jobId}")
    fun deleteJobDeprecated(
            @Path("userId") userId: String,
            @Path("jobId") jobId: String,
            @Query("siteId") siteId: String,
            @Query("searchId") searchId: String
    ): Completable

    @DELETE("users/{userId}/saved_jobs/{jobId}")
    suspend fun deleteJob(
            @Path("userId") userId: String,
            @Path("jobId") jobId: String,
            @Query("siteId") siteId: String,
            @Query("searchId") searchId: String
    ): Response<Void>

    /**
     * The Completable only reports success or an error, and sourcePage is passed through as a
     * query parameter.
     */
    @POST("users/{userId}/job_applications")
    fun applyForJob(
            @Path("userId") userId: String,
            @Query("siteId") siteId: String,
            @Query("jobId") jobId: String,
            @Query("sourcePage") sourcePage: String
    ): Completable

}
