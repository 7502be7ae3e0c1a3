package kh

import app.navigation.NavigationDestination
import com.dorvodex.android.ng.application.App
import lh.AuthState

/**
 * Reports a change of sign-in state seen on a destination to the app's analytics logger.
 */
object AuthStateTracker {
    fun track(authState: AuthState, destination: NavigationDestination) {
        App.get().analyticsLogger().trackEvent(TAG, "auth_state", mapOf("state" to authState.name, "destination" to destination.name))
    }

    private const val TAG = "auth_state"
}
