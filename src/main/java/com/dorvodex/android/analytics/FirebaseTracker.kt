/*
 * Wraps FirebaseAnalytics.logEvent for plain events, TrackingBuilder events and screen views.
 */
package com.dorvodex.android.analytics

import android.os.Bundle
import com.dorvodex.android.analytics.behaviour.TrackingBuilder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's events to Firebase Analytics, their properties as the event's parameters.
 */
class FirebaseTracker(private val firebaseAnalytics: FirebaseAnalytics) {
    fun trackEvent(name: String, properties: Map<String, String>) {
        // Every property goes in as a string parameter under its own key.
        firebaseAnalytics.logEvent(name, Bundle().apply { properties.forEach { (key, value) -> putString(key, value) } })
    }

    /**
     * Uses the builder's event name and its properties.
     */
    fun trackEvent(event: TrackingBuilder) = trackEvent(event.event, event.properties)

    fun trackScreenView(screenName: String, screenClass: String) {
        // Uses Firebase's standard screen_view event with its screen name and screen class
        // parameters.
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            }
        )
    }
}
