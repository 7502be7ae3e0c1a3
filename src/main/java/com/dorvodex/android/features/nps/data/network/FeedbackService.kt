/*
 * Retrofit API that posts a survey score and its free-text feedback.
 */
package com.dorvodex.android.features.nps.data.network

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Where the survey's answers go. */
interface FeedbackService {
    /**
     * Sent form-encoded, with score and feedback as the two form fields.
     */
    @FormUrlEncoded
    @POST("nps_feedback")
    suspend fun submit(@Field("score") score: Int, @Field("feedback") feedback: String): Response<Unit>
}
