/*
 * Drives the country onboarding screen: it exposes the countries sorted by their resolved names
 * and the user's current country code, and it reruns an eligibility check each time a new non-null
 * user id is observed. The check's outcome leaves as a one-shot event through a buffered channel.
 * Loading, a retryable error state and a snackbar message sit in Compose state for the UI to read.
 * Country changes run in viewModelScope and surface a failure only as a snackbar.
 */
package locationsearch

import analytics.AnalyticsHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.R
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.ng.domain.Country
import account.ChangeCountryUseCase
import app.domain.CountryRepository
import resources.ResourceProvider
import user.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import preferences.AppPreferences
import app.onboarding.profile.ProfileCompletionChecker
import ui.jobs.ErrorMapper
import messages.ErrorTypes
import errors.ErrorState

internal class CountryOnboardingViewModel(
    userRepository: UserRepository,
    countryRepository: CountryRepository,
    private val resources: ResourceProvider,
    private val changeCountry: ChangeCountryUseCase,
    private val checkOnboardingEligibility: ProfileCompletionChecker,
    private val errorMapper: ErrorMapper,
    private val appPreferences: AppPreferences,
    private val analyticsHandler: AnalyticsHandler
) :
    ViewModel() {

    /**
     * Sorted once, at construction, by the string resolved for each name resource, so the order
     * follows the locale active at that moment.
     */
    val countries = countryRepository.getCountries()
        .sortedBy { resources.getString(it.nameRes) }

    /**
     * Seeded with the repository's current country code so collectors get a value before the
     * observed flow emits; WhileSubscribed stops the upstream collection when nothing collects.
     */
    val countrySearch: StateFlow<String> =
        userRepository.observeCountry().map { it.code }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(), userRepository.country.code
        )


    /**
     * The buffer lets trySend queue events while no collector is active, until it fills;
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<CountryOnboardingEvent>(Channel.BUFFERED)
    val events: Flow<CountryOnboardingEvent>
        get() = eventChannel.receiveAsFlow()
    val loading = mutableStateOf(false)

    var errorState: ErrorState? by mutableStateOf(null)
        private set

    var snackBarMessage by mutableStateOf<ErrorTypes?>(null)
        private set

    init {
        viewModelScope.launch {
            userRepository.observeUserId()
                .filterNotNull()
                .distinctUntilChanged()
                .collect {
                    // distinctUntilChanged means the same id emitted twice runs one check, while a
                    // switch to another id runs a new one.
                    checkEligibility()
                }
        }
    }

    fun selectCountry(country: Country) {
        viewModelScope.launch {
            loading.value = true
            // The failure is caught, so loading is reset to false below whether the change
            // succeeded or not.
            runCatching { changeCountry.execute(country) }.onFailure {
                showSnackBarMessage()
            }

            loading.value = false
        }
    }

    private fun onSnackBarMessageDismissed() {
        snackBarMessage = null
    }

    private fun showSnackBarMessage() {
        snackBarMessage = ErrorTypes(
            R.string.error_unexpected,
            type = ErrorTypes.Type.Error,
            onDismiss = ::onSnackBarMessageDismissed
        )
    }

    private fun checkEligibility() {
        viewModelScope.launch {
            loading.value = true
            runCatching {
                checkOnboardingEligibility()
            }.onSuccess { isEligible ->
                loading.value = false
                // With true the user goes straight to home; with false onboarding is stored as
                // completed and the picker is requested instead.
                if (isEligible) {
                    eventChannel.trySend(CountryOnboardingEvent.NavigateToHome)
                    analyticsHandler.trackOnboardingEligible()
                } else {
                    appPreferences.setOnboardingCompleted(true)
                    eventChannel.trySend(CountryOnboardingEvent.ShowCountryPicker)
                }
            }.onFailure {
                // The eligibility check reports the underlying error as the cause
                showError(it.cause!!)
            }
        }
    }

    private fun showError(e: Throwable) {
        loading.value = false
        // The retry action emits Retry and then calls checkEligibility again, which sets loading
        // back to true before the new attempt.
        errorState = errorMapper.toErrorState(e.mapToErrorType(), {
            eventChannel.trySend(CountryOnboardingEvent.Retry)

            checkEligibility()
        }, null)
    }

}
