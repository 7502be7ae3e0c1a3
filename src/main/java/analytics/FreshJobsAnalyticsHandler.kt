package analytics

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.ng.domain.JobTrackingParams
import freshjobsdomain.JobProduct
import impressions.JobAttribute

/**
 * Analytics of the home screen's fresh-jobs feed, written to the app's analytics logger.
 */
class FreshJobsAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackOpen(jobId: String, trackingParams: JobTrackingParams) {
        analyticsLogger.trackEvent(TAG, "open_job", mapOf("job_id" to jobId, "search_id" to trackingParams.searchId))
    }

    fun trackProduct(position: Int, product: JobProduct) {
        analyticsLogger.trackEvent(TAG, "open_product", mapOf("position" to "$position", "category" to product.product.category))
    }

    fun saved(jobId: String) {
        analyticsLogger.trackEvent(TAG, "save_job", mapOf("job_id" to jobId))
    }

    fun trackImpressions(timestamp: Long, attributes: List<JobAttribute>, position: Int) {
        analyticsLogger.trackEvent(
            TAG,
            "impressions",
            mapOf("timestamp" to "$timestamp", "indexes" to attributes.joinToString { "${it.index}" }, "position" to "$position")
        )
    }

    private companion object {
        const val TAG = "fresh_jobs"
    }
}
