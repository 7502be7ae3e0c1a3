package events

import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.application.App

/**
 * The app's user events (sign out) go to its events; the identity of the user signed in, which no
 * tracker here takes, to the analytics log.
 */
object EventTracker {
    /** A user event, [name] its action. */
    data class Event(val name: String)

    fun track(event: Event) = Tracking.User.build(action = event.name).track()

    fun identify(userId: String?) {
        App.get().analyticsLogger().trackEvent(TAG, "identify", mapOf("userId" to userId.orEmpty()))
    }

    private const val TAG = "Events"
}
