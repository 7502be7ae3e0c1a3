package analytics

import app.features.OnboardingStep
import com.dorvodex.android.analytics.AnalyticsLogger
import app.jobdetail.analytics.ViewAttributes
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import myjobs.AnalyticsSource
import myjobs.JobTab

/**
 * Analytics of the user's actions, written to the app's analytics logger.
 */
class AnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackBackClicked(screen: Screen) {
        analyticsLogger.trackEvent(TAG, "back_clicked", mapOf("screen" to screen.value))
    }

    fun trackCreateProfileClicked(sourcePage: SourcePage) {
        analyticsLogger.trackEvent(TAG, "create_profile_clicked", mapOf("source_page" to sourcePage.value))
    }

    fun trackCreateProfileStarted(sourcePage: SourcePage) {
        analyticsLogger.trackEvent(TAG, "create_profile_started", mapOf("source_page" to sourcePage.value))
    }

    fun trackOpenJob(jobId: String, screen: JobTab) {
        analyticsLogger.trackEvent(TAG, "open_job", mapOf("job_id" to jobId, "list" to screen.name))
    }

    fun trackJobClicked(jobId: String, source: AnalyticsSource) {
        analyticsLogger.trackEvent(TAG, "job_clicked", mapOf("job_id" to jobId, "source" to source.value))
    }

    // job detail (JobDetailViewModel)
    fun trackJobDetailOpened() = analyticsLogger.trackEvent(TAG, "job_detail_opened", emptyMap())
    fun trackJobDetailLoaded(job: Job, params: JobTrackingParams?) = trackJob("job_detail_loaded", job)
    fun trackSaveJobAttempt(job: Job) = trackJob("save_job_attempt", job)
    fun triggerDirectApply(job: Job, jobTrackingParams: JobTrackingParams?) = trackJob("direct_apply", job)
    fun trackEngagement(time: Long, attributes: ViewAttributes, position: Int, job: Job, params: JobTrackingParams) =
        analyticsLogger.trackEvent(TAG, "job_detail_engagement", mapOf("job_id" to job.id, "time" to time.toString(), "position" to position.toString()))
    fun trackOpenLinkout(job: Job, params: JobTrackingParams?) = trackJob("open_linkout", job)
    fun trackViewContentDescription(job: Job) = trackJob("view_content_description", job)
    fun trackJobView(job: Job) = trackJob("job_view", job)
    fun trackShare(job: Job) = trackJob("share_job", job)
    fun trackReport(job: Job) = trackJob("report_job", job)
    fun trackFeedback(job: Job, isHelpful: Boolean?) =
        analyticsLogger.trackEvent(TAG, "job_feedback", mapOf("job_id" to job.id, "helpful" to isHelpful.toString()))
    fun trackCompanyClick(job: Job) = trackJob("company_clicked", job)
    fun trackJobSaved(job: Job) = trackJob("job_saved", job)
    fun trackNavigation() = analyticsLogger.trackEvent(TAG, "job_detail_closed", emptyMap())

    // profile and country onboarding
    fun trackScreen(step: OnboardingStep) = analyticsLogger.trackEvent(TAG, "onboarding_step_done", mapOf("step" to step.name))
    fun trackProfileSaved() = analyticsLogger.trackEvent(TAG, "onboarding_profile_saved", emptyMap())
    fun trackProfileSaveFailed() = analyticsLogger.trackEvent(TAG, "onboarding_profile_save_failed", emptyMap())
    fun trackOnboardingEligible() = analyticsLogger.trackEvent(TAG, "onboarding_eligible", emptyMap())

    // the For you tab's matches (J26)
    fun trackProfileApply(job: Job, screen: Screen) = trackJob("profile_apply", job, screen)
    fun trackApplySuccess(jobId: String, coverLetter: Boolean, jobTABundle: JobTrackingParams?) =
        analyticsLogger.trackEvent(TAG, "apply_success", mapOf("job_id" to jobId, "cover_letter" to coverLetter.toString()))
    fun trackApplyJob(job: Job, params: JobTrackingParams?, screen: Screen) = trackJob("apply_job", job, screen)
    fun trackApplyClicked(job: Job, params: JobTrackingParams?, screen: Screen) = trackJob("apply_clicked", job, screen)
    fun trackSaveJob(job: Job, screen: Screen) = trackJob("save_job", job, screen)
    fun trackImpressions(listId: Long, impressions: List<analytics.jobmatch.MatchJobViewAttributes>, paging: Int) =
        analyticsLogger.trackEvent(TAG, "impressions", mapOf("job_ids" to impressions.mapNotNull { it.item?.job?.id }.joinToString(","), "visible" to paging.toString()))

    private fun trackJob(event: String, job: Job, screen: Screen) =
        analyticsLogger.trackEvent(TAG, event, mapOf("job_id" to job.id, "screen" to screen.value))

    private fun trackJob(event: String, job: Job) = analyticsLogger.trackEvent(TAG, event, mapOf("job_id" to job.id))

    private companion object {
        const val TAG = "analytics"
    }
}
