package jobcard

import app.apply.ApplyTracker
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.ng.domain.TriggerSource
import jobs.GetJobForId
import searchanalytics.ImpressionAttribute

/**
 * Analytics of the job cards of the application-submitted screen: a job opened or saved goes to the
 * app's job events, the cards seen to the impression trackers.
 */
class JobCardAnalytics(private val getJobForId: GetJobForId, private val applyTracker: ApplyTracker) {
    fun trackApplySuccess(
        jobId: String,
        jobTrackingParams: JobTrackingParams,
        sourcePage: SourcePage,
        screen: Screen,
        triggerSource: TriggerSource,
    ) = Tracking.JobDetail.viewJob(getJobForId(jobId), sourcePage, screen, triggerSource)

    /** [success]: the save went through; otherwise it waits for the user to sign in. */
    fun trackSaveJob(jobId: String, success: Boolean, screen: Screen, triggerSource: TriggerSource) {
        val job = getJobForId(jobId)
        if (success) Tracking.SaveJob.create(job, screen, triggerSource) else Tracking.SaveJob.initiate(job, screen)
    }

    fun trackImpressions(
        jobs: List<Job>,
        trackingParams: List<JobTrackingParams>,
        nowEpochMs: Long,
        impressionAttributes: List<ImpressionAttribute>,
        currentRenderedItemsCount: Int,
    ) = applyTracker.trackImpressions(
        SourcePages.SuggestedJobsApplySuccess, jobs, trackingParams, nowEpochMs, impressionAttributes, currentRenderedItemsCount
    )
}
