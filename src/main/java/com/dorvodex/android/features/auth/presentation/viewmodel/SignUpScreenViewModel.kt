/*
 * Backs a sign-up form: text edits go into a mutable SignUpFormState and are turned into a new
 * AuthViewState by AuthViewStateMapper, held in a Compose MutableState that the UI reads through
 * state. Submitting validates the form first and only then collects the account-creation flow,
 * mapping its loading, error and success results to view state and to one-off AuthEvents. Those
 * events come from the local _actions flow and from the shared AuthOptionsPanelCallbacks, and both
 * are merged into eventFlow. Checkbox, link and log-in taps go straight to the panel callbacks,
 * which are told the screen taken from the saved config when the view model is built.
 */
package com.dorvodex.android.features.auth.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AuthenticationAnalyticsHandler
import bg.CreateAccountUseCase
import authlogin.LoginFormFieldValidator
import bg.SignUpFormState
import com.dorvodex.android.features.auth.presentation.AuthConfig
import authoptions.AuthOptionsPanelCallbacks
import events.AuthEvent
import mappers.AuthViewStateMapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import viewstate.AuthViewState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import resource.Resource
import user.UserRepository

class SignUpScreenViewModel(
    private val loginFormFieldValidator: LoginFormFieldValidator,
    private val userRepository: UserRepository,
    private val authOptionsPanelCallbacksImpl: AuthOptionsPanelCallbacks,
    private val authViewStateMapper: AuthViewStateMapper,
    private val createAccountUseCase: CreateAccountUseCase,
    private val analytics: AuthenticationAnalyticsHandler,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Mutable field holder shared by the edit handlers, the validator and the account-creation
     * call, so the credentials sent are the latest ones typed.
     */
    private val formState = SignUpFormState()
    private val _state: MutableState<AuthViewState> =
        mutableStateOf(authViewStateMapper.createInitialState(this, formState))
    /**
     * Construction throws if the saved state has no config under this key.
     */
    private val config: AuthConfig = savedStateHandle["configKey"]!!

    /**
     * With no replay and one extra slot that drops the oldest value, tryEmit never suspends or
     * fails. If a collector is slow and Progress(true) and then Progress(false) queue up, only
     * Progress(false) is kept. Events sent while nothing is collecting are lost.
     */
    private val _actions = MutableSharedFlow<AuthEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val events = merge(
        _actions,
        authOptionsPanelCallbacksImpl.eventFlow()
    )

    init {
        // Set the screen context when ViewModel is created
        authOptionsPanelCallbacksImpl.setScreen(config.screen)
    }

    /**
     * The validation result is always written to the view state, so field errors show even when
     * the block is skipped. The block runs in viewModelScope only when the form is valid.
     */
    private fun validateFormAndExecute(block: suspend () -> Unit) {
        val validation = validateForm()
        updateViewState(authViewStateMapper.applyValidation(state, validation))
        if (validation.isValid) {
            viewModelScope.launch {
                block()
            }
        }
    }

    private fun validateForm() = loginFormFieldValidator.validate(formState)

    fun dismissScreen() {
        _actions.tryEmit(AuthEvent.Dismiss)
    }

    fun resetErrors() {
        updateViewState(authViewStateMapper.resetErrors(state))
    }

    /**
     * Loading shows progress, an error hides it and shows the mapped error, and success hides it,
     * records the sign-up and emits the credentials so the caller can continue.
     */
    fun onCreateAccount() {
        validateFormAndExecute {
            createAccountUseCase.createAccount(formState.email, formState.password).collect {
                when (it) {
                    is Resource.ResourceError -> {
                        _actions.tryEmit(AuthEvent.Progress(false))
                        updateViewState(authViewStateMapper.showError(state, it.error))
                    }

                    is Resource.ResourceLoading -> {
                        _actions.tryEmit(AuthEvent.Progress(true))
                        updateViewState(authViewStateMapper.showLoading(state))
                    }

                    is Resource.ResourceSuccess -> {
                        _actions.tryEmit(AuthEvent.Progress(false))
                        analytics.trackSignUpSuccess()
                        _actions.tryEmit(AuthEvent.AccountCreated(formState.email, formState.password))
                    }
                }
            }
        }
    }

    private fun updateViewState(newState: AuthViewState) {
        this._state.value = newState
    }

    fun onEmailChanged(newValue: String) {
        // Compared before assigning, so retyping the same text gives false. The mapper receives
        // this flag with the value.
        val hasChanged = formState.email != newValue
        formState.email = newValue
        updateViewState(authViewStateMapper.updateEmail(state, formState.email, hasChanged))
    }

    fun onLogInClicked() {
        authOptionsPanelCallbacksImpl.onLogInClicked()
    }

    fun onTermsChecked(checked: Boolean) {
        authOptionsPanelCallbacksImpl.onTermsChecked(checked)
    }

    fun onMarketingChecked(checked: Boolean) {
        authOptionsPanelCallbacksImpl.onMarketingChecked(checked)
    }


    fun onPasswordChanged(newValue: String) {
        val hasChanged = formState.password != newValue
        formState.password = newValue
        updateViewState(authViewStateMapper.updatePassword(state, formState.password, hasChanged))
    }

    fun onPrivacyPolicyClicked() {
        authOptionsPanelCallbacksImpl.onPrivacyPolicyClicked()
    }

    /**
     * Reports Completed if a user is logged in when sign-up ends, and Dismissed otherwise.
     */
    fun onSignUpCompleted() {
        if (userRepository.isUserLoggedIn()) {
            analytics.trackAuthResult(AuthenticationAnalyticsHandler.Result.Completed)
        } else {
            analytics.trackAuthResult(AuthenticationAnalyticsHandler.Result.Dismissed)
        }
    }

    fun trackScreenExit() {
        analytics.trackScreenExit(config.screen)
    }

    /**
     * Reads the Compose state, so a composable that reads this property recomposes on each
     * updateViewState.
     */
    val state: AuthViewState
        get() = _state.value

    fun onTermsOfServiceClicked() {
        authOptionsPanelCallbacksImpl.onTermsOfServiceClicked()
    }

    fun clearError() {
        updateViewState(authViewStateMapper.clearError(state))
    }

    val eventFlow: Flow<AuthEvent>
        get() = events
}
