package events

import com.dorvodex.android.ng.application.App

/**
 * The app's event stream (sign-in identity, logout), written to the analytics log.
 */
object EventTracker {
    data class Event(val name: String)

    fun track(event: Event) {
        App.get().analyticsLogger().trackEvent(TAG, event.name, emptyMap())
    }

    fun identify(userId: String?) {
        App.get().analyticsLogger().trackEvent(TAG, "identify", mapOf("userId" to userId.orEmpty()))
    }

    private const val TAG = "Events"
}
