package onboarding.data

import android.content.SharedPreferences

/**
 * The user's profile-onboarding progress kept on this device.
 */
class ProfileOnboardingRepository(private val storage: SharedPreferences) {
    /**
     * Forgets the progress, as when the user signs out.
     */
    suspend fun resetOnboarding() {
        storage.edit().clear().apply()
    }
}
