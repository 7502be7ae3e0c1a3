/*
 * Sends the account screens' events on. Dialogs, sign-in starts, password resets and confirmations
 * go to Tracking.Authentication, and sign-in and sign-up successes go to Tracking.User, with
 * AccountType.Email wherever an account type is passed. Screen exits and sign-up and log-in
 * results go through the private track helper to the logger under the tag "Authentication". Apart
 * from the logger, the class holds no state.
 */
package analytics

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.behaviour.AccountType
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.Tracking.Authentication.DialogCloseReason
import com.dorvodex.android.analytics.behaviour.Tracking.Authentication.Mode
import com.dorvodex.android.ng.domain.Screen
import oauth.OAuthFlowType

/**
 * Analytics of the account screens: sign in and up, password reset and confirmation go to the
 * app's events, the rest to its analytics log.
 */
class AuthenticationAnalyticsHandler(private val logger: AnalyticsLogger) {

    /**
     * The constant names of Outcome and Result are fed to DialogCloseReason.valueOf. Each name
     * must match a DialogCloseReason constant exactly, or valueOf throws IllegalArgumentException.
     */
    enum class Outcome { Completed, Dismissed }

    enum class Result { Completed, Dismissed }

    fun trackSignIn(screen: Screen, source: Screen, mode: OAuthFlowType) =
        Tracking.Authentication.initSignIn(AccountType.Email, mode.toMode(), screen)

    /**
     * Sends the same initSignIn call as trackSignIn above; only mode, through toMode, makes it a
     * sign-up.
     */
    fun trackSignUp(screen: Screen, source: Screen, mode: OAuthFlowType) =
        Tracking.Authentication.initSignIn(AccountType.Email, mode.toMode(), screen)

    fun trackForgotPasswordResult(success: Boolean) = Tracking.Authentication.resetPassword(success, Screen.ResetPassword)

    fun trackResendResult(success: Boolean) = Tracking.Authentication.sendConfirmation(success, Screen.ResendConfirmation)

    fun trackLoginSuccess() = Tracking.User.signInSuccessful(AccountType.Email)

    fun trackAuthFlowFinished(outcome: Outcome) = Tracking.Authentication.closeDialog(DialogCloseReason.valueOf(outcome.name))

    fun trackScreenViewed(source: Screen) = Tracking.Authentication.showDialog(Mode.SignIn, source)

    fun trackSignUpSuccess() = Tracking.User.signUpSuccessful()

    fun trackAuthResult(result: Result) = Tracking.Authentication.closeDialog(DialogCloseReason.valueOf(result.name))

    fun trackScreenExit(screen: Screen) = track("screen_exit", "screen" to screen.value)

    /**
     * The Boolean is logged as text: false gives "success" = "false".
     */
    fun trackSignUp(isSuccessful: Boolean, source: Screen) =
        track("sign_up_result", "success" to "$isSuccessful", "source" to source.value)

    fun trackLogIn(isSuccessful: Boolean, source: Screen) =
        track("log_in_result", "success" to "$isSuccessful", "source" to source.value)

    /**
     * Every OAuthFlowType other than Login maps to Mode.SignUp.
     */
    private fun OAuthFlowType.toMode() = if (this == OAuthFlowType.Login) Mode.SignIn else Mode.SignUp

    /**
     * The vararg pairs become the event's map; if a key is given twice, the last value wins.
     */
    private fun track(action: String, vararg params: Pair<String, String>) {
        logger.trackEvent(TAG, action, params.toMap())
    }

    private companion object {
        const val TAG = "Authentication"
    }
}
