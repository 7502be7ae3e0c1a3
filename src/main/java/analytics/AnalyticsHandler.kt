/*
 * Turns each user action into a single call, made in one of three ways. It can build a Tracking
 * event object, with Screen.JobDetail fixed for the job detail actions. For the loaded job, it
 * builds a screen view and sends it to salesforceTracker. Otherwise it names an event for
 * analyticsLogger under the tag "analytics", with a map of string parameters. The class holds only
 * its three collaborators and keeps nothing between calls, so callers must pass the Job or source
 * page each time.
 */
package analytics

import app.features.OnboardingStep
import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.SalesforceTracker
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.eventbuilder.SalesforceEventBuilder
import app.jobdetail.analytics.ViewAttributes
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.TriggerSource

/**
 * Analytics of the user's actions: those the app has events for go to them (Firebase, Branch and
 * the Salesforce DMP), the others to the app's analytics logger.
 */
class AnalyticsHandler(
    private val analyticsLogger: AnalyticsLogger,
    private val salesforceTracker: SalesforceTracker,
    private val salesforceEventBuilder: SalesforceEventBuilder,
) {
    /**
     * Screen and SourcePage reach the log as their value strings.
     */
    fun trackBackClicked(screen: Screen) {
        analyticsLogger.trackEvent(TAG, "back_clicked", mapOf("screen" to screen.value))
    }

    fun trackCreateProfileClicked(sourcePage: SourcePage) {
        analyticsLogger.trackEvent(TAG, "create_profile_clicked", mapOf("source_page" to sourcePage.value))
    }

    fun trackCreateProfileStarted(sourcePage: SourcePage) {
        analyticsLogger.trackEvent(TAG, "create_profile_started", mapOf("source_page" to sourcePage.value))
    }

    // job detail (JobDetailViewModel)
    fun trackJobDetailOpened() = analyticsLogger.trackEvent(TAG, "job_detail_opened", emptyMap())
    /**
     * Builds the screen view from job.content through salesforceEventBuilder and hands it to
     * salesforceTracker.
     */
    fun trackJobDetailLoaded(job: Job, params: JobTrackingParams?) =
        salesforceTracker.trackScreenView(salesforceEventBuilder.jobDetailScreenView(job.content))
    fun trackSaveJobAttempt(job: Job) = Tracking.SaveJob.initiate(job, Screen.JobDetail)
    fun triggerDirectApply(job: Job, jobTrackingParams: JobTrackingParams?) = Tracking.JobApply.startQuickApply(job, Screen.JobDetail)
    /**
     * Numbers go into the map as strings. A time of 1500 and a position of 3 give "time" = "1500"
     * and "position" = "3", next to the job's id.
     */
    fun trackEngagement(time: Long, attributes: ViewAttributes, position: Int, job: Job, params: JobTrackingParams) =
        analyticsLogger.trackEvent(TAG, "job_detail_engagement", mapOf("job_id" to job.id, "time" to time.toString(), "position" to position.toString()))
    fun trackOpenLinkout(job: Job, params: JobTrackingParams?) = Tracking.JobDetail.viewOrApply(job, Screen.JobDetail)
    fun trackViewContentDescription(job: Job) = trackJob("view_content_description", job)
    fun trackJobView(job: Job) = trackJob("job_view", job)
    fun trackShare(job: Job) = Tracking.JobDetail.share(job)
    fun trackReport(job: Job) = trackJob("report_job", job)
    /**
     * toString() on the nullable Boolean writes a missing answer as the text "null", so "helpful"
     * is "true", "false" or "null".
     */
    fun trackFeedback(job: Job, isHelpful: Boolean?) =
        analyticsLogger.trackEvent(TAG, "job_feedback", mapOf("job_id" to job.id, "helpful" to isHelpful.toString()))
    fun trackCompanyClick(job: Job) = trackJob("company_clicked", job)
    /**
     * Unlike trackSaveJobAttempt, this also passes TriggerSource.JobDetail along with the screen.
     */
    fun trackJobSaved(job: Job) = Tracking.SaveJob.create(job, Screen.JobDetail, TriggerSource.JobDetail)
    fun trackNavigation() = analyticsLogger.trackEvent(TAG, "job_detail_closed", emptyMap())

    // profile and country onboarding
    fun trackScreen(step: OnboardingStep) = analyticsLogger.trackEvent(TAG, "onboarding_step_done", mapOf("step" to step.name))
    fun trackProfileSaved() = analyticsLogger.trackEvent(TAG, "onboarding_profile_saved", emptyMap())
    fun trackProfileSaveFailed() = analyticsLogger.trackEvent(TAG, "onboarding_profile_save_failed", emptyMap())
    fun trackOnboardingEligible() = analyticsLogger.trackEvent(TAG, "onboarding_eligible", emptyMap())

    /**
     * Used by every event whose only parameter is the job id.
     */
    private fun trackJob(event: String, job: Job) = analyticsLogger.trackEvent(TAG, event, mapOf("job_id" to job.id))

    private companion object {
        const val TAG = "analytics"
    }
}
