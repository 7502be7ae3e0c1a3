package jobcard

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.TriggerSource
import searchanalytics.ImpressionAttribute

/** Analytics of the job cards of the application-submitted screen, written to the app's analytics logger. */
class JobCardAnalytics(private val analyticsLogger: AnalyticsLogger) {
    fun trackApplySuccess(
        jobId: String,
        jobTrackingParams: JobTrackingParams,
        sourcePage: SourcePage,
        screen: Screen,
        triggerSource: TriggerSource,
    ) {
        analyticsLogger.trackEvent(
            TAG, "open_job",
            mapOf(
                "job_id" to jobId, "search_id" to jobTrackingParams.searchId, "source_page" to sourcePage.value,
                "screen" to screen.value, "trigger_source" to triggerSource.value,
            )
        )
    }

    fun trackSaveJob(jobId: String, success: Boolean, screen: Screen, triggerSource: TriggerSource) {
        analyticsLogger.trackEvent(
            TAG, "save_job",
            mapOf("job_id" to jobId, "success" to "$success", "screen" to screen.value, "trigger_source" to triggerSource.value)
        )
    }

    fun trackImpressions(
        jobs: List<Job>,
        trackingParams: List<JobTrackingParams>,
        nowEpochMs: Long,
        impressionAttributes: List<ImpressionAttribute>,
        currentRenderedItemsCount: Int,
    ) {
        analyticsLogger.trackEvent(
            TAG, "impressions",
            mapOf(
                "timestamp" to "$nowEpochMs",
                "job_ids" to impressionAttributes.mapNotNull { jobs.getOrNull(it.dataIndex)?.id }.joinToString(),
                "search_ids" to impressionAttributes.mapNotNull { trackingParams.getOrNull(it.dataIndex)?.searchId }.joinToString(),
                "rendered" to "$currentRenderedItemsCount",
            )
        )
    }

    private companion object {
        const val TAG = "apply_success"
    }
}
