/*
 * initialize builds the banner from the config's display mode. The banner's callbacks record the
 * choice in analytics, then emit it as an event on a shared flow. onShown and onDisposed report
 * the dialog opening and closing to tracking, with a reason and a coverage worked out from the
 * config each is given. banner stays null until initialize runs.
 */
package app.oauth

import analytics.AuthenticationAnalyticsHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import banner.AuthInterimBanner
import com.dorvodex.android.analytics.behaviour.Tracking.AuthInterim
import com.dorvodex.android.features.auth.presentation.AuthInterimConfig
import com.dorvodex.android.ng.domain.Screen
import events.AuthEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The "sign in to save or apply" dialog: its banner, and the choice made on it as an event
 * (Login, CreateAccount or Dismiss).
 */
class AuthInterimViewModel(private val analytics: AuthenticationAnalyticsHandler) : ViewModel() {

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit from a click never suspends. A newer
     * event replaces one still waiting for a busy collector, and with no collector at all an event
     * is lost.
     */
    private val _events = MutableSharedFlow<AuthEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: Flow<AuthEvent> = _events

    /**
     * Compose state, so a screen reading banner recomposes once initialize sets it.
     */
    var banner: AuthInterimBanner? by mutableStateOf(null)
        private set

    fun initialize(config: AuthInterimConfig) {
        val mode = config.displayMode
        // closeLabelId is set only in Dialog mode. For example, Fullscreen mode gives null.
        banner = AuthInterimBanner(
            titleId = mode.titleId,
            messageId = mode.messageId,
            closeLabelId = (mode as? AuthInterimConfig.DisplayMode.Dialog)?.closeLabelId,
            onSignIn = {
                analytics.trackSignIn(config.screen, config.fromScreen, oauth.OAuthFlowType.Login)
                _events.tryEmit(AuthEvent.Login)
            },
            onCreateAccount = {
                analytics.trackSignUp(config.screen, config.fromScreen, oauth.OAuthFlowType.CreateAccount)
                _events.tryEmit(AuthEvent.CreateAccount)
            },
            onClose = { _events.tryEmit(AuthEvent.Dismiss) },
        )
    }

    fun onShown(config: AuthInterimConfig) {
        // Pairs with onDisposed. Both work out the reason and coverage from the config passed in,
        // so show and close match only if the caller passes the same config.
        AuthInterim.show(config.reason(), config.coverage(), config.fromScreen)
    }

    fun onDisposed(config: AuthInterimConfig) {
        AuthInterim.close(config.reason(), config.coverage(), config.fromScreen)
    }

    /**
     * Maps the three save and apply screens to their own reasons. For example,
     * AuthInterimSaveAlert gives SaveSearch, and any other screen falls back to Profile.
     */
    private fun AuthInterimConfig.reason() = when (screen) {
        Screen.AuthInterimSaveJob -> AuthInterim.Reason.SaveJob
        Screen.AuthInterimSaveAlert -> AuthInterim.Reason.SaveSearch
        Screen.AuthInterimApplyForJob -> AuthInterim.Reason.Apply
        else -> AuthInterim.Reason.Profile
    }

    /**
     * Fullscreen gives Full, and every other display mode gives Partial.
     */
    private fun AuthInterimConfig.coverage() =
        if (displayMode is AuthInterimConfig.DisplayMode.Fullscreen) AuthInterim.ScreenCoverage.Full else AuthInterim.ScreenCoverage.Partial
}
