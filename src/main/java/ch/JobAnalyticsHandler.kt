package ch

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import searchanalytics.ImpressionAttribute

/** Analytics of a job list (views, saves, applications, impressions), written to the app's analytics logger. */
class JobAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackSaveJob(job: Job, success: Boolean, screen: Screen) =
        track("save_job", "job_id" to job.id, "success" to "$success", "screen" to screen.value)

    fun trackApply(jobId: String, searchId: String?, location: String, company: String, isOneClick: Boolean, screen: Screen, sourcePage: SourcePage) =
        track(
            "apply", "job_id" to jobId, "search_id" to searchId.orEmpty(), "location" to location, "company" to company,
            "one_click" to "$isOneClick", "screen" to screen.value, "source_page" to sourcePage.value,
        )

    fun trackSubmitSuccess(jobId: String, isOneClick: Boolean, tracking: JobTrackingParams?) =
        track("apply_success", "job_id" to jobId, "one_click" to "$isOneClick", "search_id" to tracking?.searchId.orEmpty())

    fun trackView(job: Job, tracking: JobTrackingParams?, screen: Screen) =
        track("view_job", "job_id" to job.id, "search_id" to tracking?.searchId.orEmpty(), "screen" to screen.value)

    fun trackApplyClick(job: Job, tracking: JobTrackingParams?, sourcePage: SourcePage, screen: Screen) =
        track(
            "apply_click", "job_id" to job.id, "search_id" to tracking?.searchId.orEmpty(),
            "source_page" to sourcePage.value, "screen" to screen.value,
        )

    fun trackScreenClosed() = track("screen_closed")

    fun trackImpressions(
        sourcePage: SourcePage,
        jobs: List<Job>,
        tracking: List<JobTrackingParams>,
        sessionTimeExit: Long,
        impressionInformation: List<ImpressionAttribute>,
        version: Int,
    ) = track(
        "impressions", "source_page" to sourcePage.value, "timestamp" to "$sessionTimeExit", "version" to "$version",
        "job_ids" to impressionInformation.mapNotNull { jobs.getOrNull(it.dataIndex)?.id }.joinToString(),
        "search_ids" to impressionInformation.mapNotNull { tracking.getOrNull(it.dataIndex)?.searchId }.joinToString(),
    )

    private fun track(action: String, vararg params: Pair<String, String>) =
        analyticsLogger.trackEvent("job_list", action, mapOf(*params))
}
