package com.dorvodex.android.analytics.behaviour

import android.app.Activity
import androidx.fragment.app.Fragment
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen

/**
 * Tracks that a screen was shown, as a "screen_view" event of the app's analytics logger and of
 * Firebase Analytics; starting tells whether it is the first screen of a flow.
 */
object ScreenViewTracking {
    fun trackScreenView(fragment: Fragment, screen: Screen, starting: Boolean = false) {
        App.get().analyticsLogger().trackEvent(
            TAG,
            screen.value,
            mapOf("screen_class" to fragment.javaClass.simpleName, "starting" to starting.toString())
        )
        App.get().firebaseTracker().trackScreenView(screen.value, fragment.javaClass.simpleName)
    }

    /** [isNewScreen]: the screen is shown for the first time rather than returned to. */
    fun trackScreenView(activity: Activity, screen: Screen, isNewScreen: Boolean) {
        App.get().analyticsLogger().trackEvent(
            TAG,
            screen.value,
            mapOf("screen_class" to activity.javaClass.simpleName, "new_screen" to "$isNewScreen")
        )
        App.get().firebaseTracker().trackScreenView(screen.value, activity.javaClass.simpleName)
    }

    @JvmName("trackFragmentScreenView")
    fun Fragment.trackScreenView(screen: Screen) = trackScreenView(this, screen)

    private const val TAG = "screen_view"
}
