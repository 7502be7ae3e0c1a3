package com.dorvodex.android.analytics

import android.util.Log

/**
 * The app's log of the analytics events it sends: each event is written to the log under its
 * tracker's tag.
 */
class AnalyticsLogger {
    fun trackEvent(tag: String, action: String, params: Map<String, Any>) {
        Log.d(tag, "$action $params")
    }

    /** As above, with the params built only when the event is written. */
    fun trackEvent(tag: String, action: String, params: () -> Map<String, Any>) {
        trackEvent(tag, action, params())
    }
}
