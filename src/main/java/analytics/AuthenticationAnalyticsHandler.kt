package analytics

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.ng.domain.Screen
import oauth.OAuthFlowType

/**
 * Analytics of the account screens, written to the app's analytics log.
 */
class AuthenticationAnalyticsHandler(private val logger: AnalyticsLogger) {

    enum class Outcome { Completed, Dismissed }

    enum class Result { Completed, Dismissed }

    fun trackSignIn(screen: Screen, source: Screen, mode: OAuthFlowType) =
        track("sign_in_clicked", "screen" to screen.value, "source" to source.value, "mode" to mode.name)

    fun trackSignUp(screen: Screen, source: Screen, mode: OAuthFlowType) =
        track("sign_up_clicked", "screen" to screen.value, "source" to source.value, "mode" to mode.name)

    fun trackForgotPasswordResult(success: Boolean) = track("forgot_password", "success" to "$success")

    fun trackResendResult(success: Boolean) = track("resend_confirmation", "success" to "$success")

    fun trackLoginSuccess() = track("login_success")

    fun trackAuthFlowFinished(outcome: Outcome) = track("auth_flow_finished", "outcome" to outcome.name)

    fun trackScreenViewed(source: Screen) = track("screen_viewed", "source" to source.value)

    fun trackSignUpSuccess() = track("sign_up_success")

    fun trackAuthResult(result: Result) = track("auth_result", "result" to result.name)

    fun trackScreenExit(screen: Screen) = track("screen_exit", "screen" to screen.value)

    fun trackSignUp(isSuccessful: Boolean, source: Screen) =
        track("sign_up_result", "success" to "$isSuccessful", "source" to source.value)

    fun trackLogIn(isSuccessful: Boolean, source: Screen) =
        track("log_in_result", "success" to "$isSuccessful", "source" to source.value)

    private fun track(action: String, vararg params: Pair<String, String>) {
        logger.trackEvent(TAG, action, params.toMap())
    }

    private companion object {
        const val TAG = "Authentication"
    }
}
