/*
 * Saves a profile onboarding object through the repository, and invoke lets callers use the
 * instance like a function.
 */
package app.onboarding.profile

import app.profile.onboarding.OnboardingProfileRepository
import onboarding.mapping.ProfileOnboarding

class OnboardingStepSaver(
    private val profileOnboardingRepository: OnboardingProfileRepository,
) {

    suspend operator fun invoke(profileOnboarding: ProfileOnboarding) {
        profileOnboardingRepository.saveProfile(profileOnboarding)
    }

}
