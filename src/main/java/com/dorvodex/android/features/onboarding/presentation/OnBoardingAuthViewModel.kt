package com.dorvodex.android.features.onboarding.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authoptions.AuthOptionsPanelCallbacks
import events.AuthEvent
import com.dorvodex.android.ng.domain.Screen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import onboardinganalytics.OnBoardingAnalyticsHandler
import onboardingmapper.OnBoardingMapper
import onboardingstate.AuthState
import user.UserRepository

/**
 * Backs the account step of onboarding by forwarding panel actions to the auth panel callbacks and
 * exposing an AuthState for the screen.
 */
class OnBoardingAuthViewModel(
    private val userRepository: UserRepository,
    private val authOptionsPanelCallbacksImpl: AuthOptionsPanelCallbacks,
    private val mapper: OnBoardingMapper,
    private val onBoardingAnalyticsHandler: OnBoardingAnalyticsHandler
) : ViewModel() {

    /**
     * Each read calls events() again rather than caching the flow.
     */
    val authOptionsFlow: Flow<AuthEvent>
        get() = authOptionsPanelCallbacksImpl.events()

    /**
     * Stays Initial until the user id flow first emits.
     */
    var authState: AuthState by mutableStateOf(
        value = AuthState.Initial
    )
        private set

    init {
        // The panel is told the screen before the signed-in user is observed.
        authOptionsPanelCallbacksImpl.setScreen(screen = Screen.OnBoardingAccount)
        viewModelScope.launch {
            // The first user id always triggers a state update; after that, only a value that
            // differs from the previous one does.
            userRepository.observeUserId()
                .distinctUntilChanged()
                .collect {
                    updateAuthState()
                }
        }
    }

    fun onSignInClicked() {
        authOptionsPanelCallbacksImpl.onLogInClicked()
    }

    fun onSignUpClicked() {
        authOptionsPanelCallbacksImpl.onCreateAccountClicked()
    }

    fun onMarketingOptInChanged(isChecked: Boolean) {
        authOptionsPanelCallbacksImpl.onMarketingChecked(isChecked)
    }

    fun onTermsAcceptedChanged(isChecked: Boolean) {
        authOptionsPanelCallbacksImpl.onTermsChecked(isChecked)
    }

    fun onContinueClicked() {
        authOptionsPanelCallbacksImpl.onEmailClicked()
    }

    fun onSkipClicked() {
        // Only records analytics; this class starts no navigation for skip.
        onBoardingAnalyticsHandler.trackSkipped()
    }

    fun onAlreadyHaveAccountClicked() {
        authOptionsPanelCallbacksImpl.onLogInClicked()
    }

    // A logged-in user only gets the option to skip this step
    private fun updateAuthState() {
        authState = if (userRepository.isLoggedIn) {
            AuthState.Skip(action = ::onSkipClicked)
        } else {
            mapper.map(authViewModel = this)
        }
    }
}
