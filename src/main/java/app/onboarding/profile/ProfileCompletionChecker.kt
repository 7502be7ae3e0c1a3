package app.onboarding.profile

import onboarding.data.ProfileOnboardingRepository
import profile.data.ProfileRepository

class ProfileCompletionChecker(
    private val profileRepository: ProfileRepository,
    private val profileOnboardingRepository: ProfileOnboardingRepository
) {

    /**
     * A cached profile skips the network call; onboarding is required only when both cache and API
     * return null.
     */
    suspend fun isOnboardingRequired(): Boolean {
        val profileFromCache = profileRepository.getProfile()
        if (profileFromCache != null) {
            return false
        }

        val profileFromApi = profileOnboardingRepository.fetchProfile()
        return profileFromApi == null
    }

}
