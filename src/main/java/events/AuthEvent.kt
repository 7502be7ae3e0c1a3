package events

/**
 * What the account screens and their options panel ask their host to do.
 */
sealed class AuthEvent {
    object Close : AuthEvent()
    object Dismiss : AuthEvent()
    object Login : AuthEvent()
    object CreateAccount : AuthEvent()
    data class Loading(val show: Boolean) : AuthEvent()
    data class Progress(val show: Boolean) : AuthEvent()
    data class PrefillCredentials(val email: String, val password: String) : AuthEvent()
    data class AccountCreated(val email: String, val password: String) : AuthEvent()
    data class OpenUrl(val url: String) : AuthEvent()
    data class Message(val textRes: Int) : AuthEvent()
}
