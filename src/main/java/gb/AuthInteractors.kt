package gb

import authlogin.FormInput
import authlogin.LoginFormFieldValidator
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.features.auth.presentation.AuthFormPresenter
import com.dorvodex.android.features.auth.presentation.ResetPasswordPresenter
import com.dorvodex.android.features.auth.presentation.showSignIn
import com.dorvodex.android.features.auth.presentation.showSignUp
import com.dorvodex.android.features.common.presentation.NotificationPresenter
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mappers.AuthViewStateMapper
import resource.Resource
import socialauth.SmartLock
import viewstate.AuthViewState

/**
 * Submits the email and password form: checks the fields, then runs submit (sign in, or create
 * the account and sign in) on the server, showing its progress and errors. A signed-in user closes
 * the screen through the session.
 */
class BasicAuthInteractor(
    private val validator: LoginFormFieldValidator,
    private val mapper: AuthViewStateMapper,
    private val submit: (form: AuthFormPresenter) -> Flow<Resource<*>>,
) {
    fun bind(scope: CoroutineScope, form: AuthFormPresenter, notification: NotificationPresenter) {
        form.onSubmit {
            val validated = validator.validate(FormInput().apply {
                email = form.emailText
                password = form.passwordText
            }).markAllTouched()
            form.showErrors(validated.emailError, validated.passwordError)
            if (validated.isValid) {
                notification.hide()
                scope.launch {
                    submit(form).collect { result ->
                        form.setLoading(result is Resource.ResourceLoading)
                        if (result is Resource.ResourceError) {
                            mapper.showError(AuthViewState(), result.error).error?.let(notification::show)
                        }
                    }
                }
            }
        }
    }
}

/** Switches between sign in and sign up. */
class AuthFragmentInteractor(
    private val router: FragmentDelegateRouter,
    private val tracking: AuthFragmentTrackingInteractor,
    private val toSignUp: Boolean,
) {
    fun bind(form: AuthFormPresenter) {
        form.onSwitch {
            tracking.trackSwitch(toSignUp)
            if (toSignUp) router.showSignUp() else router.showSignIn()
        }
    }
}

/** The account screens' analytics. */
class AuthFragmentTrackingInteractor {
    fun trackSwitch(toSignUp: Boolean) =
        if (toSignUp) GaTracking.SwitchToSignUpFromSignIn.track() else GaTracking.SwitchToSignInFromSignUp.track()

    fun trackForgotPassword() = GaTracking.ForgotPasswordClickEvent.track()

    fun trackResendConfirmation() = GaTracking.ResendConfirmationClickEvent.track()
}

/** Forgot password and resend confirmation: each asks the server for an e-mail to the form's email. */
class AuthExtraFeatureInteractor(
    private val forgotPassword: (String) -> Flow<Resource<Unit>>,
    private val resendConfirmation: (String) -> Flow<Resource<Unit>>,
    private val mapper: AuthViewStateMapper,
    private val tracking: AuthFragmentTrackingInteractor,
) {
    fun bind(scope: CoroutineScope, presenter: ResetPasswordPresenter, notification: NotificationPresenter) {
        presenter.resetPasswordButton.onClick {
            tracking.trackForgotPassword()
            run(scope, forgotPassword(presenter.resetPasswordModel.email()), notification) { mapper.toForgotSuccess(it) }
        }
        presenter.resendConfirmationButton.onClick {
            tracking.trackResendConfirmation()
            run(scope, resendConfirmation(presenter.resetPasswordModel.email()), notification) { mapper.toResendSuccess(it) }
        }
    }

    private fun run(
        scope: CoroutineScope,
        request: Flow<Resource<Unit>>,
        notification: NotificationPresenter,
        success: (AuthViewState) -> AuthViewState,
    ) {
        scope.launch {
            request.collect { result ->
                when (result) {
                    is Resource.ResourceSuccess -> success(AuthViewState()).notice?.let(notification::show)
                    is Resource.ResourceError -> mapper.showError(AuthViewState(), result.error).error?.let(notification::show)
                    is Resource.ResourceLoading -> Unit
                }
            }
        }
    }
}

/** Fills the sign-in form from saved credentials (Smart Lock, a stand-in that has none). */
class SignInSmartLockInteractor {
    fun bind(form: AuthFormPresenter) {
        SmartLock.savedCredentials()?.let { (email, password) -> form.fill(email, password) }
    }
}

/** Offers to save the new account's credentials (Smart Lock, a stand-in that cannot save). */
class SignUpSmartLockInteractor {
    fun canSaveCredentials(): Boolean = SmartLock.canSave()
}
