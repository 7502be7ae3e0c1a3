/*
 * Fetches the profile by delegating straight to the onboarding profile repository, with no extra
 * logic.
 */
package app.onboarding.profile

import app.profile.onboarding.OnboardingProfileRepository

class OnboardingFetchUseCase(
    private val profileOnboardingRepository: OnboardingProfileRepository
) {

    suspend fun fetchProfile() = profileOnboardingRepository.fetchProfile()

}
