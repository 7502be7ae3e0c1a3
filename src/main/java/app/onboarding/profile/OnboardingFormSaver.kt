/*
 * Persists onboarding form data by passing it unchanged to the repository's resume-data save, with
 * no validation or transformation here.
 */
package app.onboarding.profile

import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import app.profile.onboarding.OnboardingProfileRepository

class OnboardingFormSaver(
    private val profileOnboardingRepository: OnboardingProfileRepository,
) {

    suspend fun saveFormData(data: OnboardingFormData) {
        profileOnboardingRepository.saveResumeData(data)
    }

}
