package tracking

import com.dorvodex.android.ng.application.App
import events.DialogEvent

/** Tracks the app's dialog events, written to the app's analytics logger. */
object Tracker {
    fun track(event: DialogEvent) {
        App.get().analyticsLogger().trackEvent(
            "dialog",
            event.type.name,
            mapOf("screen" to event.screen.value, "entity" to event.entity.toString())
        )
    }
}
