package com.dorvodex.android.analytics.behaviour

import android.app.Activity
import androidx.fragment.app.Fragment
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen

/**
 * Tracks that a screen was shown, as a "screen_view" event of Firebase Analytics; starting tells
 * whether it is the first screen of a flow.
 */
object ScreenViewTracking {
    fun trackScreenView(fragment: Fragment, screen: Screen, starting: Boolean = false) {
        App.get().firebaseTracker().trackScreenView(screen.value, fragment.javaClass.simpleName)
    }

    /** [isNewScreen]: the screen is shown for the first time rather than returned to. */
    fun trackScreenView(activity: Activity, screen: Screen, isNewScreen: Boolean) {
        App.get().firebaseTracker().trackScreenView(screen.value, activity.javaClass.simpleName)
    }

    @JvmName("trackFragmentScreenView")
    fun Fragment.trackScreenView(screen: Screen) = trackScreenView(this, screen)
}
