package ni

import com.dorvodex.android.analytics.AnalyticsLogger

/**
 * Analytics of the local-jobs tab.
 */
class EvleRenAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    /**
     * hasSavedQuery tells whether the user had already finished the local-jobs wizard.
     */
    fun trackTabSelected(hasSavedQuery: Boolean) {
        analyticsLogger.trackEvent(TAG, "tab_selected", mapOf("has_saved_query" to hasSavedQuery.toString()))
    }

    private companion object {
        const val TAG = "local_jobs"
    }
}
