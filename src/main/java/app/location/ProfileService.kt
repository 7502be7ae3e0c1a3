package app.location

import com.dorvodex.android.features.myprofile.data.model.OnboardingProfileBody
import com.dorvodex.android.features.myprofile.data.model.ProfileUpdateRequest
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import com.dorvodex.android.features.myprofile.data.model.ProfileUpdateResponse
import com.dorvodex.android.features.myprofile.data.model.ResumeUploadResponse
import com.dorvodex.android.features.profileapply.data.model.ProfileApplyRequest
import com.dorvodex.android.features.profileapply.data.model.ProfileApplyResponse
import com.dorvodex.android.features.profileapply.data.model.ProfileApplyStartRequest
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

/**
 * The signed-in user's profile on the app's backend. A user without a profile gets 404.
 */
interface ProfileService {
    @GET("profile")
    suspend fun fetchProfile(): ProfileUpdateResponse

    @PUT("profile")
    suspend fun updateProfile(@Body request: ProfileUpdateRequest): ProfileUpdateResponse

    @Multipart
    @POST("profile/resume")
    suspend fun uploadResume(@Part resume: MultipartBody.Part): ResumeUploadResponse

    @POST("profile/apply/start")
    suspend fun startApply(@Body request: ProfileApplyStartRequest)

    @POST("profile/apply")
    suspend fun submitApply(@Body request: ProfileApplyRequest): ProfileApplyResponse

    /** Saves the profile the onboarding gathered and answers it as stored. */
    @PUT("profile/onboarding")
    suspend fun saveProfile(@Body request: OnboardingProfileBody): OnboardingProfileBody

    /** The onboarding profile; 404 when the user has none yet. */
    @GET("profile/onboarding")
    suspend fun getProfile(): Response<OnboardingProfileBody>

    /** The places the signed-in user wants to work in. */
    @GET("profile/job_locations")
    suspend fun getLocations(): List<AwsLocationInfo>

    @PUT("profile/job_locations")
    suspend fun updateLocations(@Body locations: List<AwsLocationInfo>)

    /** Deletes the signed-in user's account with its profile and resume. */
    @DELETE("account")
    suspend fun deleteAccount()
}
