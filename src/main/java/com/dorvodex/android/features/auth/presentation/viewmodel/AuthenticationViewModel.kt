/*
 * Drives the sign-in screen from an AuthConfig read out of saved state. Screen events come from
 * two sources merged into one flow: Close events this view model emits itself, and events from the
 * options panel callbacks. The UI collects them through getState. Click, visibility and back
 * handlers pass straight to the panel callbacks, while sign-in and sign-up clicks only report
 * analytics with the config's screen, source and mode.
 */
package com.dorvodex.android.features.auth.presentation.viewmodel

import analytics.AuthenticationAnalyticsHandler
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AuthEvent
import authoptions.AuthOptionsPanelCallbacks
import com.dorvodex.android.features.auth.presentation.AuthConfig
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import mappers.AuthViewStateMapper
import user.UserRepository
import viewstate.AuthViewState

class AuthenticationViewModel(
    private val userRepository: UserRepository,
    private val authenticationAnalyticsHandler: AuthenticationAnalyticsHandler,
    private val authOptionsPanelCallbacksImpl: AuthOptionsPanelCallbacks,
    mapper: AuthViewStateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws during construction if saved state lacks this entry, so whoever opens the screen must
     * always supply it.
     */
    private val config: AuthConfig = savedStateHandle.get<AuthConfig>("configKey")!!

    /**
     * tryEmit never suspends here: with one extra slot and DROP_OLDEST, a burst of events leaves
     * only the newest one pending for a slow collector.
     */
    private val events = MutableSharedFlow<AuthEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val state = merge(events, authOptionsPanelCallbacksImpl.events())

    /**
     * Mapped once, after config and the flows are set but before the init block runs; nothing in
     * this class reassigns it, so getViewState always returns this snapshot.
     */
    private val viewState = mutableStateOf(mapper.map(this))

    init {
        // Every signed-in user id reported by the user repository closes the screen
        viewModelScope.launch {
            userRepository.observeUserId().filterNotNull().distinctUntilChanged()
                .collect {
                    events.tryEmit(AuthEvent.Close)
                }
        }
        authOptionsPanelCallbacksImpl.configure(config.mode)

    }

    fun getConfig(): AuthConfig {
        return config
    }

    fun getState(): Flow<AuthEvent> {
        return state
    }

    fun getViewState(): AuthViewState {
        return viewState.value
    }

    /**
     * Retrying closes the screen, the same event a newly signed-in user id triggers.
     */
    fun onRetry() {
        events.tryEmit(AuthEvent.Close)
    }

    fun onSignInClicked() {
        authenticationAnalyticsHandler.trackSignIn(config.screen, config.source, config.mode)
    }

    fun onSignUpClicked() {
        authenticationAnalyticsHandler.trackSignUp(config.screen, config.source, config.mode)
    }

    fun onEmailClicked() {
        authOptionsPanelCallbacksImpl.onEmailClicked()
    }

    fun onAppleClicked() {
        authOptionsPanelCallbacksImpl.onAppleClicked()
    }

    fun setPanelVisible(isVisible: Boolean) {
        authOptionsPanelCallbacksImpl.setPanelVisible(isVisible)
    }

    fun setKeyboardVisible(isKeyboardVisible: Boolean) {
        authOptionsPanelCallbacksImpl.setKeyboardVisible(isKeyboardVisible)
    }

    fun onBack() {
        authOptionsPanelCallbacksImpl.onBack()
    }

    fun onDismiss() {
        authOptionsPanelCallbacksImpl.onDismiss()
    }
}
