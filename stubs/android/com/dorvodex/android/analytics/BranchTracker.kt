/*
 * Stand-in for the app's Branch event tracker (the Branch SDK is not on the class path here). No
 * network: each event is kept in trackedEvents (name and properties) and written to the log.
 */
package com.dorvodex.android.analytics

import android.util.Log
import com.dorvodex.android.analytics.behaviour.TrackingBuilder
import java.util.Collections

class BranchTracker {
    val trackedEvents: MutableList<Pair<String, Map<String, String>>> = Collections.synchronizedList(mutableListOf())

    fun trackEvent(name: String, properties: Map<String, String>) {
        trackedEvents += name to properties.toMap()
        Log.d("Branch", "$name $properties")
    }

    fun trackEvent(event: TrackingBuilder) = trackEvent(event.event, event.properties)
}
