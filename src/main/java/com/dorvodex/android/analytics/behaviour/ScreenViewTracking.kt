package com.dorvodex.android.analytics.behaviour

import androidx.fragment.app.Fragment
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen

/**
 * Tracks that a screen was shown, as a "screen_view" event of the app's analytics logger.
 */
object ScreenViewTracking {
    fun trackScreenView(fragment: Fragment, screen: Screen) {
        App.get().analyticsLogger().trackEvent(
            TAG,
            screen.value,
            mapOf("screen_class" to fragment.javaClass.simpleName)
        )
    }

    @JvmName("trackFragmentScreenView")
    fun Fragment.trackScreenView(screen: Screen) = trackScreenView(this, screen)

    private const val TAG = "screen_view"
}
