/*
 * Holds the server-side onboarding profile in an in-memory StateFlow and keeps unfinished form
 * input as a JSON string in the preferences DataStore. saveProfile and fetchProfile pass data
 * through the mapper and update the cache, which profileFlow publishes to observers. fetchProfile
 * returns the cached value unless forceRefresh is set. clearResumeData removes the stored form and
 * also resets the cache.
 */
package app.profile.onboarding

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.location.ProfileService
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import onboarding.mapping.ProfileOnboarding
import retrofit2.HttpException

class OnboardingProfileRepository(
    private val profileService: ProfileService,
    private val mapper: OnboardingProfileMapper,
    private val context: Context,
    private val json: Json,
    ) {
    /**
     * Null means nothing is loaded. It stays null after a 404 or a clear, so the next fetch goes
     * to the network.
     */
    private val cachedProfile = MutableStateFlow<ProfileOnboarding?>(null)
    private var currentProfile: ProfileOnboarding?
        get() = cachedProfile.value
        set(value) {
            cachedProfile.value = value
        }
    /**
     * Read-only view of the cache: collectors get the current value at once and again after each
     * save, fetch or clear.
     */
    val profileFlow: Flow<ProfileOnboarding?>
        get() = cachedProfile
    suspend fun saveProfile(profile: ProfileOnboarding): ProfileOnboarding {
        val request = mapper.toRequestBody(profile)

        // If the call throws, the exception propagates and the cache keeps its old value.
        val response = profileService.saveProfile(request)

        return mapper.toDomain(response).also {
            currentProfile = it
        }
    }

    suspend fun fetchProfile(forceRefresh: Boolean = false): ProfileOnboarding? {
        if (currentProfile != null && !forceRefresh) {
            return currentProfile
        }

        val response = profileService.getProfile()
        if (response.isSuccessful) {
            return mapper.toDomain(response.body()!!).also {
                currentProfile = it
            }
        } else {
            // A 404 means no profile exists yet and returns null without caching. Any other error
            // code is converted by mapToErrorType and thrown.
            if (response.code() != HTTP_NOT_FOUND) {
                throw HttpException(response).mapToErrorType()
            }

            return null
        }
    }

    suspend fun saveResumeData(data: OnboardingFormData) {
        val serializedData = json.encodeToString(data)
        context.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(ONBOARDING_RESUME_DATA)] = serializedData
        }
    }

    suspend fun getResumeData(): OnboardingFormData {
        val data =
            context.dataStore.data.map { preferences ->
                preferences[stringPreferencesKey(ONBOARDING_RESUME_DATA)]
            }
                .first()

        // A missing key yields a default OnboardingFormData, so callers never get null.
        return data?.let {
            json.decodeFromString<OnboardingFormData>(it)
        } ?: OnboardingFormData()
    }

    suspend fun clearResumeData() {
        context.dataStore.edit { profileOnboarding ->
            profileOnboarding.remove(stringPreferencesKey(ONBOARDING_RESUME_DATA))
            // Dropping the cached profile here makes the next fetchProfile hit the server.
            currentProfile = null
        }
    }

    companion object {
        private const val HTTP_NOT_FOUND = 404
        private const val ONBOARDING_RESUME_DATA = "onboarding_resume_data"
    }
}
