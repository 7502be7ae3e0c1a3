/*
 * Runs a sign-in screen. It keeps the typed email and password in a mutable form object and
 * publishes a Compose-observed view state that a mapper rebuilds after each user action. Login,
 * password reset and resend-confirmation first validate the form, and only start when it passes.
 * Each collects a Resource flow and maps loading, success and error to new view states, with
 * analytics recorded on the outcome. One-off events go out through a small shared flow merged with
 * the options panel's own events, and the screen reads them through getEvents.
 */
package com.dorvodex.android.features.auth.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authlogin.ForgotPasswordUseCase
import authlogin.FormInput
import authlogin.LoginFormFieldValidator
import authlogin.LoginUserUseCase
import authlogin.ResendEmailConfirmationUseCase
import authlogin.ValidatedForm
import com.dorvodex.android.features.auth.presentation.AuthConfig
import authoptions.AuthOptionsPanelCallbacks
import analytics.AuthenticationAnalyticsHandler
import events.AuthEvent
import mappers.AuthViewStateMapper
import viewstate.AuthViewState
import resource.Resource
import user.UserRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

internal class SignInScreenViewModel(
    private val loginFormFieldValidator: LoginFormFieldValidator,
    private val authViewStateMapper: AuthViewStateMapper,
    private val authOptionsPanelCallbacksImpl: AuthOptionsPanelCallbacks,
    private val userRepository: UserRepository,
    private val savedStateHandle: SavedStateHandle,
    private val loginUserUseCase: LoginUserUseCase,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val resendEmailConfirmationUseCase: ResendEmailConfirmationUseCase,
    private val analytics: AuthenticationAnalyticsHandler,
) : ViewModel() {

    /**
     * Handlers change this object in place, and the network blocks read email and password from it
     * when they run, not when they are scheduled.
     */
    private var formState = FormInput()
    var viewState: AuthViewState by mutableStateOf(value = authViewStateMapper.toInitial(this, formState))
        private set
    /**
     * Creation throws if the saved state holds no value under "configKey".
     */
    private val authConfig: AuthConfig = savedStateHandle["configKey"]!!

    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails. If several events
     * arrive before a collector takes them, only the newest buffered one survives. With no replay,
     * anything emitted while nobody collects is lost.
     */
    private val events = MutableSharedFlow<AuthEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Own events merged with those coming from the options panel callbacks.
    private val publicEvents: Flow<AuthEvent> = merge(events, authOptionsPanelCallbacksImpl.events)

    init {
        // Passes the configured source to the options panel once, when the view model is created.
        authOptionsPanelCallbacksImpl.setOptions(authConfig.source)
    }

    /**
     * Validation is rerun from the current form on every call. Nothing is cached, so it always
     * reflects the latest edits.
     */
    private fun currentFormState(): ValidatedForm = loginFormFieldValidator.validate(formState)

    /**
     * The view state gets the validation result even when the form is invalid, so field errors
     * appear. Forcing all fields touched also shows errors on fields the user never edited. The
     * block starts in viewModelScope only when the form is valid, and that scope cancels it when
     * the view model is cleared.
     */
    private fun validateFormAndExecute(forceAllTouched: Boolean, block: suspend () -> Unit) {
        val validatedForm = currentFormState().run {
            if (forceAllTouched) markAllTouched() else this
        }
        viewState = authViewStateMapper.toValidated(viewState, validatedForm)
        if (validatedForm.isValid()) {
            viewModelScope.launch { block() }
        }
    }

    fun onSocialSignInClicked() {
        authOptionsPanelCallbacksImpl.onSocialSignIn()
    }

    fun onDismiss() {
        events.tryEmit(AuthEvent.Close)
    }

    fun getEvents(): Flow<AuthEvent> = publicEvents

    /**
     * Only the email and its view state are reset. No validation runs here.
     */
    fun onClearEmail() {
        formState.email = ""
        viewState = authViewStateMapper.toClearedEmail(viewState)
    }

    fun onRegisterClicked() {
        authOptionsPanelCallbacksImpl.onRegister()
    }

    fun onEmailChanged(newValue: String) {
        // Compared before overwriting, so sending the same text again yields false.
        val hasChanged = formState.email != newValue
        formState.email = newValue
        viewState = authViewStateMapper.toEmailChanged(viewState, formState.email, hasChanged)
    }

    fun onForgotPasswordClicked() {
        // Uses the same form validation as login, but with every field forced touched, before the
        // reset is sent to the current email.
        validateFormAndExecute(forceAllTouched = true) {
            forgotPasswordUseCase.sendReset(formState.email)
                .collect { result ->
                    viewState =
                        when (result) {
                            is Resource.ResourceLoading -> authViewStateMapper.toLoading(viewState)

                            is Resource.ResourceSuccess -> {
                                // The outcome is tracked before the view state is replaced with
                                // the mapped success state.
                                analytics.trackForgotPasswordResult(success = true)
                                authViewStateMapper.toForgotSuccess(viewState)
                            }

                            is Resource.ResourceError -> {
                                analytics.trackForgotPasswordResult(success = false)
                                authViewStateMapper.toError(viewState, error = result.error)
                            }
                        }
                }
        }
    }

    fun onRememberMeChanged(value: Boolean) {
        authOptionsPanelCallbacksImpl.onRememberMe(value)
    }

    fun onNewsletterChanged(value: Boolean) {
        authOptionsPanelCallbacksImpl.onNewsletter(value)
    }

    fun onResendConfirmationEmailClicked() {
        validateFormAndExecute(forceAllTouched = true) {
            // Follows the same loading, success and error mapping as the password reset, but with
            // its own analytics call and success state.
            resendEmailConfirmationUseCase.resend(formState.email)
                .collect { result ->
                    viewState =
                        when (result) {
                            is Resource.ResourceLoading -> authViewStateMapper.toLoading(viewState)

                            is Resource.ResourceSuccess -> {
                                analytics.trackResendResult(success = true)
                                authViewStateMapper.toResendSuccess(viewState)
                            }

                            is Resource.ResourceError -> {
                                analytics.trackResendResult(success = false)
                                authViewStateMapper.toError(viewState, error = result.error)
                            }
                        }
                }
        }
    }

    fun onPrivacyPolicyClicked() {
        authOptionsPanelCallbacksImpl.onPrivacyPolicy()
    }

    fun onPasswordVisibilityToggled() {
        viewState = authViewStateMapper.toPasswordVisibilityToggled(viewState)
    }

    fun onLogin(rememberMe: Boolean) {
        validateFormAndExecute(forceAllTouched = false) {
            // The outer block returns as soon as this inner coroutine is launched. The collection
            // itself runs in the inner coroutine.
            viewModelScope.launch {
                loginUserUseCase.login(formState.email, formState.password)
                    .collect { result ->
                        when (result) {
                            is Resource.ResourceLoading -> {
                                viewState = authViewStateMapper.toLoading(viewState)
                                // The loading indicator is raised both in the view state and as an
                                // event, so the host can react outside this screen.
                                events.tryEmit(AuthEvent.Loading(show = true))
                            }

                            is Resource.ResourceSuccess -> {
                                viewState = authViewStateMapper.toLoginSuccess(viewState)
                                analytics.trackLoginSuccess()
                                events.tryEmit(AuthEvent.Loading(show = false))
                                // With rememberMe the screen closes. Without it, the host receives
                                // the email and password that are still in the form so it can
                                // prefill them.
                                if (rememberMe) {
                                    events.tryEmit(AuthEvent.Close)
                                } else {
                                    events.tryEmit(
                                        AuthEvent.PrefillCredentials(
                                            formState.email,
                                            formState.password
                                        ),
                                    )
                                }
                            }

                            is Resource.ResourceError -> {
                                // The loading indicator is hidden before the error state is shown.
                                events.tryEmit(AuthEvent.Loading(show = false))
                                viewState =
                                    authViewStateMapper.toError(viewState, error = result.error)
                            }
                        }
                    }
            }
        }
    }

    fun onAuthFlowFinished() {
        // The outcome depends on the repository's login flag at the moment of the call, not on
        // whether a login on this screen succeeded.
        if (userRepository.isLoggedIn) {
            analytics.trackAuthFlowFinished(AuthenticationAnalyticsHandler.Outcome.Completed)
        } else {
            analytics.trackAuthFlowFinished(AuthenticationAnalyticsHandler.Outcome.Dismissed)
        }
    }

    fun onScreenViewed() {
        analytics.trackScreenViewed(authConfig.source)
    }

    fun onCredentialsChanged(email: String, password: String) {
        // Checked on the incoming values. For example, email "a@b" with an empty password stores
        // both fields but starts no login.
        val shouldRunLogin = email.isNotEmpty() && password.isNotEmpty()
        formState.email = email
        formState.password = password
        // The view state is rebuilt from the initial mapping instead of from the previous state.
        viewState = authViewStateMapper.toInitial(this, formState)
        if (shouldRunLogin) {
            // rememberMe is true here, so a successful login emits Close rather than
            // PrefillCredentials.
            onLogin(rememberMe = true)
        }
    }

    fun onPasswordChanged(newValue: String) {
        // Like onEmailChanged, the comparison is made before the field is overwritten, and the
        // result is passed on to the mapper.
        val hasChanged = formState.password != newValue
        formState.password = newValue
        viewState =
            authViewStateMapper.togglePasswordChanged(viewState, formState.password, hasChanged)
    }
}
