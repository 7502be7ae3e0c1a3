package app.onboarding.profile

import onboarding.data.ProfileOnboardingRepository

class OnboardingStateUseCase(
    private val profileOnboardingRepository: ProfileOnboardingRepository
) {

    /**
     * Passes straight through to the repository, with no caching or mapping.
     */
    suspend fun fetchOnboardingData() = profileOnboardingRepository.fetchOnboardingData()

}
