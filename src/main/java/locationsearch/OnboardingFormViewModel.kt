/*
 * Saves the onboarding profile from the latest form data. The right-to-work country code in the
 * stored form is resolved to a country, which is then mapped into a profile and handed to the step
 * saver. The result is logged to analytics and reported once through a buffered event channel, and
 * a successful save also marks onboarding as completed.
 */
package locationsearch

import analytics.AnalyticsHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import preferences.AppPreferences
import app.onboarding.profile.OnboardingStepSaver
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import app.domain.CountryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import onboarding.mapping.toProfileOnboarding

internal class OnboardingFormViewModel(
    private val upsertOnboardingProfileUseCase: OnboardingStepSaver,
    private val countryRepository: CountryRepository,
    private val appPreferences: AppPreferences,
    private val analyticsHandler: AnalyticsHandler,
) :
    ViewModel() {
    /**
     * Null until updateFormData runs; a save before that throws inside runCatching and ends as an
     * Error event.
     */
    private var formData: OnboardingFormData? = null

    private val eventChannel = Channel<OnboardingResult>(Channel.BUFFERED)
    val events: Flow<OnboardingResult>
        get() = eventChannel.receiveAsFlow()

    fun saveProfile() {
        viewModelScope.launch {
            runCatching {
                // A code that resolves to no country also throws here and is reported as Error.
                val country = countryRepository.findCountry(formData!!.rightToWorkOption.countryCode)
                val profile = formData!!.toProfileOnboarding(country!!)
                upsertOnboardingProfileUseCase(profile)
            }.onSuccess {
                appPreferences.setOnboardingCompleted(true)
                analyticsHandler.trackProfileSaved()
                eventChannel.trySend(OnboardingResult.Success)
            }.onFailure {
                analyticsHandler.trackProfileSaveFailed()
                eventChannel.trySend(OnboardingResult.Error)
            }
        }
    }

    /**
     * Each update replaces the whole form and starts a save at once, so every call gives its own
     * result event.
     */
    fun updateFormData(formData: OnboardingFormData) {
        this.formData = formData
        saveProfile()
    }
}
