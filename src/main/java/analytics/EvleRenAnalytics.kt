/*
 * Two small handlers send the local-jobs screens' actions to the analytics logger under the same
 * tag, "local_jobs". Apart from the wizard's chosen categories, the events carry no parameters.
 */
package analytics

import com.dorvodex.android.analytics.AnalyticsLogger
import models.Category

/** Analytics of the local-jobs matches screen. */
class JobMatchAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackBack() = analyticsLogger.trackEvent(TAG, "matches_back", emptyMap())
    fun trackReset() = analyticsLogger.trackEvent(TAG, "matches_reset", emptyMap())
    fun trackDismiss() = analyticsLogger.trackEvent(TAG, "matches_reset_dismissed", emptyMap())

    private companion object {
        const val TAG = "local_jobs"
    }
}

/** Analytics of the local-jobs wizard. */
class WizardAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    /**
     * Category ids are joined with commas, so ids "a" and "b" are logged as "a,b".
     */
    fun trackSelection(categories: List<Category>) =
        analyticsLogger.trackEvent(TAG, "categories_selected", mapOf("categories" to categories.joinToString(",") { it.id }))

    fun trackFinish() = analyticsLogger.trackEvent(TAG, "wizard_finished", emptyMap())

    private companion object {
        const val TAG = "local_jobs"
    }
}
