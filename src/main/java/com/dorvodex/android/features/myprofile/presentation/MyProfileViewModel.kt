/*
 * Backs a profile screen by holding Compose-observable view and error-dialog state and emitting
 * one-time effects that the UI reads through effectsLiveData. On creation it rebuilds the view
 * state whenever the user id changes. If the screen was opened from a deep link, it runs the
 * profile check once and writes the saved-state flag back to false, so a restored instance does
 * not repeat it. checkProfile gates on sign-in and a feature flag, then turns the profile use
 * case's resource stream into loading, error-dialog or navigation outcomes.
 */
package com.dorvodex.android.features.myprofile.presentation

import app.domain.CountryRepository
import user.UserRepository
import analytics.Analytics
import messages.ErrorTypes
import debug.GenerateDebugInfo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.LoginSession
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.ng.domain.CountryHelper
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages
import resource.Resource
import logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import profile.GetProfileUseCase
import ui.jobs.ErrorMapper
import livedata.SingleLiveEvent

class MyProfileViewModel(
    private val analytics: Analytics,
    private val errorViewStateMapper: ErrorMapper,
    private val generateDebugInfo: GenerateDebugInfo,
    private val updateUserInfoResponder: LoginSession,
    private val countryRepository: CountryRepository,
    private val userRepository: UserRepository,
    private val getProfileUseCase: GetProfileUseCase,
    private val countryHelper: CountryHelper,
    private val featureManager: FeatureFlagRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts with job preferences disabled until the user-id collector in init fetches the
     * onboarding flag and replaces the whole state.
     */
    var viewState: ViewState by mutableStateOf(
        buildViewState(isJobPreferencesEnabled = false)
    )

    /**
     * Null means no dialog is shown; the error branch of checkProfile sets it, and the dialog's
     * onDismiss sets it back to null.
     */
    var dialogState: ErrorTypes? by mutableStateOf(null)

    private val effects = SingleLiveEvent<Effect>()
    val effectsLiveData: LiveData<Effect> = effects

    /**
     * Holds the last debug-info coroutine so that repeated share requests do not start overlapping
     * generations.
     */
    private var debugInfoJob: Job? = null

    /**
     * Falls back to SourcePages.Profile when no argument was passed; the value goes to analytics
     * and into ShowProfile.
     */
    private val sourcePage =
        savedStateHandle.get<SourcePage>("source_page") ?: SourcePages.Profile
    private val fromDeepLink =
        savedStateHandle.get<Boolean>("from_deep_link") ?: false

    init {
        viewModelScope.launch {
            // Each emission rebuilds the full state, so it also resets isLoading to false and the
            // icon to the repository's country, replacing any icon set by onCountrySelected.
            userRepository.observeUserId().collect {
                val flag = featureManager.fetchFlag(FeatureFlag.PROFILE_ONBOARDING)
                viewState = buildViewState(flag)
            }
        }

        if (fromDeepLink) {
            savedStateHandle["from_deep_link"] = false

            // isSignedIn here comes from the state built in the property initializer, because the
            // collector launched above may not have emitted yet.
            checkProfile()
        }
    }

    private fun buildViewState(isJobPreferencesEnabled: Boolean): ViewState = ViewState(
        isSignedIn = userRepository.userId != null,
        allowCountrySelection = countryRepository.allowsCountrySelection(),
        countryIconResId = userRepository.country.iconRes,
        isLoading = false,
        isJobPreferencesEnabled = isJobPreferencesEnabled
    )

    /**
     * Marks the user as signed out locally right after signOut returns, without waiting for the
     * user-id flow to emit.
     */
    fun refresh() {
        viewModelScope.launch {
            updateUserInfoResponder.signOut()
            viewState = viewState.copy(isSignedIn = false)
        }
    }


    fun showPrivacyPolicy() {
        effects.send(
            Effect.ShowUrlInCustomTab(
                countryHelper.getPrivacyPolicyUrl(
                    userRepository.country
                )
            )
        )
    }

    fun onCountrySelected(country: Country) {
        // Changes only the displayed icon; nothing is written to the repository here.
        viewState = viewState.copy(countryIconResId = country.iconRes)
    }

    fun onDeleteAccountClicked() {
        effects.send(Effect.ShowDeleteAccount)
    }

    fun onJobPreferencesClicked() {
        effects.send(Effect.ShowJobPreferences)
    }

    fun onNotificationSettingsClicked() {
        effects.send(Effect.ShowNotificationSettings)
    }

    fun shareDebugInfo() {
        // Returns early while a previous job is still running; a null or finished job lets a new
        // one start.
        if (debugInfoJob?.isActive == true) return

        debugInfoJob = viewModelScope.launch {
            val debugInfo = generateDebugInfo.generate()

            Logger.info(debugInfo)

            effects.send(Effect.ShareTextData("Debug Info", debugInfo))
        }
    }

    fun checkProfile() {
        // Signed-out users get no analytics event, no fetch and no effect.
        if (!viewState.isSignedIn) return

        viewModelScope.launch {
            analytics.trackProfileOpened(sourcePage)
            val isDirectPostedProfileEnabled =
                featureManager.fetchFlag(FeatureFlag.DIRECT_POSTED_PROFILE)
            // With the flag off, the profile is shown with isNative false and no fetch is made.
            if (!isDirectPostedProfileEnabled) {
                effects.send(Effect.ShowProfile(false, sourcePage))
                return@launch
            }

            // Loading sets isLoading; an error clears it and opens a dialog with a message id
            // mapped from the error; success clears it and routes on the data: a non-null value
            // sends ShowProfile(true), while null tracks the event and sends ShowCreateProfile.
            getProfileUseCase.execute().collect {
                when (it) {
                    is Resource.ResourceLoading -> {
                        viewState = viewState.copy(isLoading = true)
                    }

                    is Resource.ResourceError -> {
                        viewState = viewState.copy(isLoading = false)
                        dialogState = ErrorTypes(
                            message = errorViewStateMapper.mapToMessageId(
                                it.error
                            ),
                            onDismiss = { dialogState = null },
                            type = ErrorTypes.Type.Error
                        )
                    }

                    is Resource.ResourceSuccess -> {
                        viewState = viewState.copy(isLoading = false)
                        if (it.data != null) {
                            effects.send(Effect.ShowProfile(true, sourcePage))
                        } else {
                            analytics.trackCreateProfileShown(sourcePage)
                            effects.send(Effect.ShowCreateProfile)
                        }
                    }
                }
            }
        }
    }

    fun onSignUpClicked() {
        viewModelScope.launch {
            effects.send(Effect.ShowSignUp)
        }
    }

    fun onCountrySelectorClicked() {
        effects.send(Effect.ShowCountrySelector)
    }

    fun onTermsOfServiceClicked() {
        effects.send(
            Effect.ShowUrlInCustomTab(
                countryHelper.getTermOfServiceUrl(
                    userRepository.country
                )
            )
        )
    }

    fun onLoginClicked() {
        viewModelScope.launch {
            effects.send(Effect.ShowLogin)
        }
    }

    /**
     * One-time actions the screen performs, such as navigation, opening URLs or sharing text,
     * rather than state it renders.
     */
    sealed class Effect {
        data object ShowSignUp : Effect()
        data class ShowUrlInCustomTab(val url: String) : Effect()
        data class ShareTextData(val subject: String, val text: String) : Effect()
        data object ShowCountrySelector : Effect()
        data object ShowCreateProfile : Effect()
        data object ShowDeleteAccount : Effect()
        /**
         * isNative is true only when a fetched profile exists; it is false when the direct-profile
         * flag is off.
         */
        data class ShowProfile(
            val isNative: Boolean,
            val sourcePage: SourcePage
        ) : Effect()

        data object ShowJobPreferences : Effect()
        data object ShowNotificationSettings : Effect()
        data object ShowLogin : Effect()
    }

    /**
     * An immutable snapshot that is replaced through copy, so each change is a new assignment that
     * Compose observes.
     */
    data class ViewState(
        val isSignedIn: Boolean,
        val allowCountrySelection: Boolean,
        val countryIconResId: Int,
        val isLoading: Boolean,
        val isJobPreferencesEnabled: Boolean
    )
}
