package app.onboarding.profile

import onboarding.data.ProfileOnboardingRepository
import onboarding.mapping.ProfileOnboarding

class OnboardingStepSaver(
    private val profileOnboardingRepository: ProfileOnboardingRepository,
) {

    /**
     * Suspends until the repository save finishes; exceptions reach the caller.
     */
    suspend fun saveStep(profileOnboarding: ProfileOnboarding) {
        profileOnboardingRepository.saveStep(profileOnboarding)
    }

}
