/*
 * Reads the saved resume data from the onboarding profile repository and returns whatever it
 * yields.
 */
package app.onboarding.profile

import app.profile.onboarding.OnboardingProfileRepository

class OnboardingStateUseCase(
    private val profileOnboardingRepository: OnboardingProfileRepository
) {

    suspend fun fetchOnboardingData() = profileOnboardingRepository.getResumeData()

}
