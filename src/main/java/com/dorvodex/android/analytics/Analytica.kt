package com.dorvodex.android.analytics

import com.dorvodex.android.ng.application.App
import results.JobsPage

/**
 * The app's own analytics events ("Analytica"), written to the app's analytics logger.
 */
object Analytica {
    private const val TAG = "analytica"

    /** A page of search results was shown. */
    class SearchEvent(private val page: JobsPage) {
        fun track() {
            App.get().analyticsLogger().trackEvent(
                TAG,
                "search",
                mapOf("search_id" to page.trackingParams.searchId, "jobs" to "${page.jobs.size}")
            )
        }
    }
}
