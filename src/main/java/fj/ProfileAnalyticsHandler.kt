/*
 * Reports Profile tab analytics through the given logger, under the tag "profile".
 */
package fj

import com.dorvodex.android.analytics.AnalyticsLogger

/**
 * Analytics of the Profile tab.
 */
class ProfileAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackTabSelected() {
        // Sends no extra parameters.
        analyticsLogger.trackEvent(TAG, "tab_selected", emptyMap())
    }

    private companion object {
        const val TAG = "profile"
    }
}
