/*
 * Retrofit calls to list, create and delete a user's saved searches. Each path carries the user
 * id, and listing also filters by site id.
 */
package com.dorvodex.android.features.savedalerts.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The signed-in user's saved searches (job alerts) on the backend.
 */
interface SavedAlertsService {
    @GET("users/{userId}/saved_searches")
    suspend fun getSavedAlerts(@Path("userId") userId: String, @Query("siteId") siteId: String): SavedAlertsResponse

    @POST("users/{userId}/saved_searches")
    suspend fun createSavedAlert(@Path("userId") userId: String, @Body body: SavedAlertRequestBody): SavedAlertResponse

    /**
     * Returns Response<Unit>, so the caller reads the status itself; the list and create calls
     * instead throw HttpException on a non-2xx status.
     */
    @DELETE("users/{userId}/saved_searches/{alertId}")
    suspend fun deleteSavedAlert(@Path("userId") userId: String, @Path("alertId") alertId: String): Response<Unit>
}
