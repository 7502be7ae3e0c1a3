package lh

import kh.NavigationEvent

/**
 * Whether the user is signed in, as a navigation event.
 */
enum class AuthState : NavigationEvent {
    SignedIn,
    SignedOut,
}
