package com.dorvodex.android.features.quickapply.data.network

import com.dorvodex.android.features.quickapply.data.network.request.JobApplicationRequest
import com.dorvodex.android.features.quickapply.data.network.response.FileUploadResponse
import com.dorvodex.android.features.quickapply.data.network.response.JobApplicationTemplateResponse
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
 * The quick-apply service: the form of a job prefilled from the user's profile, resume uploads (an
 * upload is opened, then its file is put to the url the service gave) and the application.
 */
interface QuickApplyService {
    @GET("jobs/{jobId}/application_template")
    suspend fun getTemplate(
        @Path("jobId") jobId: String,
        @Query("advertiserId") advertiserId: String,
        @Query("applyUrl") applyUrl: String?,
    ): JobApplicationTemplateResponse

    @POST("job_applications/resume_uploads")
    suspend fun startUpload(@Query("fileName") fileName: String): FileUploadResponse

    @PUT
    suspend fun uploadFile(@Url url: String, @Body file: RequestBody): Response<Unit>

    @POST("job_applications")
    suspend fun submit(@Body request: JobApplicationRequest): Response<Unit>
}
