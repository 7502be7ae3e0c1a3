package com.dorvodex.android.features.onplatform.data.network

import com.dorvodex.android.features.onplatform.data.model.OnPlatformMatchingResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's jobs matched to a user's profile, a page at a time. */
interface OnPlatformMatchingService {
    @GET("users/{userId}/matches")
    suspend fun getMatches(
        @Path("userId") userId: String,
        @Query("siteId") siteId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): OnPlatformMatchingResponse
}
