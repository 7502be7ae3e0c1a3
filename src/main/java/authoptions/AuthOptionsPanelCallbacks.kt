/*
 * Holds the ticked choices and visibility flags of the options around an account form, and turns
 * taps into AuthEvent values on one shared flow. The host collects that flow through any of its
 * three accessors, which all return the same flow, and reads the MutableStateFlow fields directly.
 * The mode set by configure decides which event the email button sends.
 */
package authoptions

import com.dorvodex.android.ng.domain.Screen
import events.AuthEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import oauth.OAuthFlowType

/**
 * The options around an account form (other way in, switch between sign in and sign up, terms,
 * marketing, remember me, close): keeps what is ticked and turns the taps into events for the
 * host. Social sign-in (Apple and the others) cannot be had here: it answers "not available".
 * pageUrl gives the address of a page of the app's site (privacy, terms).
 */
class AuthOptionsPanelCallbacks(private val pageUrl: (String) -> String) {

    /**
     * With no replay and one extra slot that drops the oldest, tryEmit never fails. An event sent
     * while nothing collects is lost, and if the collector lags, a waiting event is replaced by
     * the newer one.
     */
    private val _events = MutableSharedFlow<AuthEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: Flow<AuthEvent> = _events

    fun events(): Flow<AuthEvent> = events

    fun eventFlow(): Flow<AuthEvent> = events

    /**
     * Stays Login until configure is called.
     */
    var mode: OAuthFlowType = OAuthFlowType.Login
        private set
    var source: Screen? = null
        private set
    var screen: Screen? = null
        private set

    val termsAccepted = MutableStateFlow(false)
    val marketingOptIn = MutableStateFlow(false)
    /**
     * Remember me starts ticked; the other choices start unticked.
     */
    val rememberMe = MutableStateFlow(true)
    val newsletter = MutableStateFlow(false)
    private val _panelVisible = MutableStateFlow(true)
    val panelVisible: StateFlow<Boolean> = _panelVisible
    private val _keyboardVisible = MutableStateFlow(false)
    val keyboardVisible: StateFlow<Boolean> = _keyboardVisible

    fun configure(mode: OAuthFlowType) {
        this.mode = mode
    }

    fun setOptions(source: Screen) {
        this.source = source
    }

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun onEmailClicked() {
        // CreateAccount mode sends CreateAccount; any other mode sends Login.
        _events.tryEmit(if (mode == OAuthFlowType.CreateAccount) AuthEvent.CreateAccount else AuthEvent.Login)
    }

    fun onAppleClicked() = onSocialSignIn()

    fun onSocialSignIn() {
        // An event is sent only when social sign-in is unavailable: a message with the
        // not-available string.
        if (!socialauth.SocialSignIn.isAvailable()) {
            _events.tryEmit(AuthEvent.Message(com.dorvodex.android.R.string.auth_social_not_available))
        }
    }

    fun setPanelVisible(visible: Boolean) {
        _panelVisible.value = visible
    }

    fun setKeyboardVisible(visible: Boolean) {
        _keyboardVisible.value = visible
    }

    /**
     * Back and dismiss both send Dismiss.
     */
    fun onBack() {
        _events.tryEmit(AuthEvent.Dismiss)
    }

    fun onDismiss() {
        _events.tryEmit(AuthEvent.Dismiss)
    }

    fun onRegister() {
        _events.tryEmit(AuthEvent.CreateAccount)
    }

    fun onCreateAccountClicked() = onRegister()

    fun onLogInClicked() {
        _events.tryEmit(AuthEvent.Login)
    }

    fun onRememberMe(value: Boolean) {
        rememberMe.value = value
    }

    fun onNewsletter(value: Boolean) {
        newsletter.value = value
    }

    fun onTermsChecked(checked: Boolean) {
        termsAccepted.value = checked
    }

    fun onMarketingChecked(checked: Boolean) {
        marketingOptIn.value = checked
    }

    fun onPrivacyPolicy() {
        // The address is whatever pageUrl returns for the page key.
        _events.tryEmit(AuthEvent.OpenUrl(pageUrl(PRIVACY_PAGE)))
    }

    fun onPrivacyPolicyClicked() = onPrivacyPolicy()

    fun onTermsOfServiceClicked() {
        _events.tryEmit(AuthEvent.OpenUrl(pageUrl(TERMS_PAGE)))
    }

    private companion object {
        const val PRIVACY_PAGE = "privacy"
        const val TERMS_PAGE = "terms"
    }
}
