/*
 * Carries a sign-in request: the originating screen, why authentication is needed, and whether it
 * is full screen.
 */
package app.auth

import com.dorvodex.android.ng.domain.Screen

data class RequestAuthInterimEvent(val from: Screen, val reason: AuthReason, val isFullScreen: Boolean) {
    enum class AuthReason {
        SaveAlert,
        SaveJob,
        ApplyForJob,
        SocialSignIn,
        SignIn,
        SignUp
    }
}
