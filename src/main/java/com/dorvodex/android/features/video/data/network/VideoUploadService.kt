package com.dorvodex.android.features.video.data.network

import com.dorvodex.android.features.video.data.model.ConfirmUploadSuccess
import com.dorvodex.android.features.video.data.model.UploadUrlResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The video screening answer of an application: the service gives a url to put the video to, then
 * the upload is confirmed, which sets the application's video screening status.
 */
internal interface VideoUploadService {
    @GET("users/{userId}/video_screenings/upload_url")
    suspend fun getUploadUrl(
        @Path("userId") userId: String,
        @Query("jobId") jobId: String,
        @Query("siteId") siteId: String,
    ): UploadUrlResponse

    @PUT
    suspend fun uploadVideo(@Url url: String, @Body video: RequestBody): Response<Unit>

    @POST("users/{userId}/video_screenings")
    suspend fun confirmUpload(@Path("userId") userId: String, @Body confirmation: ConfirmUploadSuccess): Response<Unit>
}
