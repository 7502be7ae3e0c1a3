/*
 * Derives each account-screen state from the previous one with copy. Fields a step does not name,
 * such as emailChanged or isPasswordVisible, carry over. The sign-in to* methods hand off to the
 * shared helpers below. Loading, notice and error are kept apart: loading clears error and notice,
 * an error clears loading and notice, and the forgot and resend successes clear loading and error.
 */
package mappers

import androidx.lifecycle.ViewModel
import authlogin.FormInput
import authlogin.ValidatedForm
import bg.SignUpFormState
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.viewmodel.AuthenticationViewModel
import oauth.OAuthFlowType
import retrofit2.HttpException
import viewstate.AuthViewState

/**
 * Builds the view states of the account screens: the options sheet (map), sign in (to*) and
 * sign up (the rest).
 */
class AuthViewStateMapper {

    /**
     * Only the title comes from the config's mode. Every other field takes AuthViewState's
     * defaults.
     */
    fun map(viewModel: AuthenticationViewModel): AuthViewState = AuthViewState(
        title = when (viewModel.getConfig().mode) {
            OAuthFlowType.Login -> R.string.auth_sign_in_title
            OAuthFlowType.CreateAccount -> R.string.auth_sign_up_title
        }
    )

    // sign in

    fun toInitial(viewModel: ViewModel, form: FormInput): AuthViewState =
        AuthViewState(email = form.email, password = form.password)

    fun toValidated(state: AuthViewState, form: ValidatedForm): AuthViewState = applyValidation(state, form)

    /**
     * Marks the email as changed, so the next validation can show an error for the now-empty
     * field.
     */
    fun toClearedEmail(state: AuthViewState): AuthViewState =
        state.copy(email = "", emailChanged = true, emailError = null)

    /**
     * changed can only set emailChanged, never clear it. For example, an edit with true followed
     * by one with false keeps true. The field's error stays cleared until the next validation.
     */
    fun toEmailChanged(state: AuthViewState, email: String, changed: Boolean): AuthViewState = updateEmail(state, email, changed)

    fun togglePasswordChanged(state: AuthViewState, password: String, changed: Boolean): AuthViewState =
        updatePassword(state, password, changed)

    fun toLoading(state: AuthViewState): AuthViewState = showLoading(state)

    fun toForgotSuccess(state: AuthViewState): AuthViewState =
        state.copy(isLoading = false, error = null, notice = R.string.auth_forgot_password_sent)

    fun toResendSuccess(state: AuthViewState): AuthViewState =
        state.copy(isLoading = false, error = null, notice = R.string.auth_confirmation_sent)

    /**
     * Leaves any notice as it was, unlike the other outcomes.
     */
    fun toLoginSuccess(state: AuthViewState): AuthViewState = state.copy(isLoading = false, error = null)

    fun toError(state: AuthViewState, error: Throwable): AuthViewState = showError(state, error)

    fun toPasswordVisibilityToggled(state: AuthViewState): AuthViewState =
        state.copy(isPasswordVisible = !state.isPasswordVisible)

    // sign up

    fun createInitialState(viewModel: ViewModel, form: SignUpFormState): AuthViewState =
        AuthViewState(email = form.email, password = form.password)

    /**
     * A field's error shows once the field was edited, or on every field when the form says so.
     */
    fun applyValidation(state: AuthViewState, form: ValidatedForm): AuthViewState = state.copy(
        emailError = form.emailError.takeIf { form.allTouched || state.emailChanged },
        passwordError = form.passwordError.takeIf { form.allTouched || state.passwordChanged },
    )

    /**
     * Clears the field errors and the form error, but leaves notice and loading untouched.
     */
    fun resetErrors(state: AuthViewState): AuthViewState = state.copy(emailError = null, passwordError = null, error = null)

    fun showError(state: AuthViewState, error: Throwable): AuthViewState =
        state.copy(isLoading = false, notice = null, error = messageFor(error))

    /**
     * Clearing error and notice keeps the last outcome from showing beside the spinner.
     */
    fun showLoading(state: AuthViewState): AuthViewState = state.copy(isLoading = true, error = null, notice = null)

    fun updateEmail(state: AuthViewState, email: String, changed: Boolean): AuthViewState =
        state.copy(email = email, emailChanged = state.emailChanged || changed, emailError = null)

    /**
     * As for the email: once set, passwordChanged stays true, and the password error is cleared
     * until the next validation.
     */
    fun updatePassword(state: AuthViewState, password: String, changed: Boolean): AuthViewState =
        state.copy(password = password, passwordChanged = state.passwordChanged || changed, passwordError = null)

    fun clearError(state: AuthViewState): AuthViewState = state.copy(error = null)

    /**
     * The server answers 401 to a wrong email or password, 409 to an email already registered and
     * 404 to an email it does not know.
     */
    private fun messageFor(error: Throwable): Int = when ((error as? HttpException)?.code()) {
        // A non-HTTP error casts to null, and so does any unlisted code such as 500. Both fall to
        // the generic message.
        401 -> R.string.auth_error_wrong_credentials
        409 -> R.string.auth_error_account_exists
        404 -> R.string.auth_error_unknown_email
        else -> R.string.auth_form_generic_error
    }
}
