/*
 * Decides whether onboarding is needed by checking the cached profile state first and, only on a
 * miss, fetching the profile from the network.
 */
package app.onboarding.profile

import app.profile.onboarding.OnboardingProfileRepository
import app.myprofile.model.ProfileState
import kotlinx.coroutines.flow.first
import profile.data.ProfileRepository

class ProfileCompletionChecker(
    private val profileRepository: ProfileRepository,
    private val profileOnboardingRepository: OnboardingProfileRepository
) {

    suspend fun isOnboardingRequired(): Boolean {
        // Only a Known state with a non-null profile skips onboarding, and any other state falls
        // through to the fetch.
        val profileFromCache = (profileRepository.profileStateFlow.first() as? ProfileState.Known)?.profile
        if (profileFromCache != null) {
            return false
        }

        val profileFromApi = profileOnboardingRepository.fetchProfile()
        return profileFromApi == null
    }

    /** Whether the user's profile is complete, so that no onboarding is needed. */
    suspend operator fun invoke(): Boolean = !isOnboardingRequired()

}
