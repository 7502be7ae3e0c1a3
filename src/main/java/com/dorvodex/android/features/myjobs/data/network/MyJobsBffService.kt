package com.dorvodex.android.features.myjobs.data.network

import com.dorvodex.android.ng.network.models.Datum
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The My jobs reminders of a user: which of the saved and applied lists have news for them.
 */
interface MyJobsBffService {

    @GET("users/{userId}/reminders")
    suspend fun getReminders(
        @Path("userId") userId: String,
        @Query("siteId") siteId: String
    ): RemindersResponseBody

    /**
     * tab is "saved_jobs" or "applied_jobs".
     */
    @DELETE("users/{userId}/reminders/{tab}")
    suspend fun dismissReminders(
        @Path("userId") userId: String,
        @Path("tab") tab: String,
        @Query("siteId") siteId: String
    ): Response<Unit>
}

@Serializable
data class RemindersResponseBody(val data: Datum<Attributes>) {
    @Serializable
    data class Attributes(val hasSavedJobs: Boolean = false, val hasAppliedJobs: Boolean = false)
}
