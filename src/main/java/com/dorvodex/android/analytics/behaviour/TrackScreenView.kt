package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen

/**
 * Tracks that the screen of screenClass was shown, as a "screen_view" event of Firebase Analytics;
 * starting tells whether it is the first screen of a flow.
 */
fun trackScreenView(screenClass: Class<*>, screen: Screen, starting: Boolean = false) {
    App.get().firebaseTracker().trackScreenView(screen.value, screenClass.simpleName)
}
