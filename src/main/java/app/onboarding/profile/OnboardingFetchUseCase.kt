package app.onboarding.profile

import onboarding.data.ProfileOnboardingRepository

class OnboardingFetchUseCase(
    private val profileOnboardingRepository: ProfileOnboardingRepository
) {

    /**
     * May return null, which ProfileCompletionChecker reads as onboarding required.
     */
    suspend fun fetchProfile() = profileOnboardingRepository.fetchProfile()

}
