package app.onboarding.profile

import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import onboarding.data.ProfileOnboardingRepository

class OnboardingFormSaver(
    private val profileOnboardingRepository: ProfileOnboardingRepository,
) {

    /**
     * Suspends until the repository save finishes; any exception reaches the caller.
     */
    suspend fun saveFormData(data: OnboardingFormData) {
        profileOnboardingRepository.saveFormData(data)
    }

}
