package analytics

import com.dorvodex.android.analytics.AnalyticsLogger

/** Analytics of the quick-apply form, written to the app's analytics logger. */
class QuickApplyAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackApplySubmitted(jobId: String) {
        analyticsLogger.trackEvent("quick_apply", "apply_submitted", mapOf("job_id" to jobId))
    }
}
