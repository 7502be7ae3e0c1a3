/*
 * Records analytics when a job on the saved-jobs or applied-jobs tab is saved or opened. Each
 * public method looks the job up by id through getJobForId and maps the tab to the matching Screen
 * or SourcePage. It then builds events with the injected builders and sends them to the trackers.
 * Nothing is stored between calls, so the two methods can be called in any order.
 */
package jalralia

import jobs.GetJobForId

import myjobs.JobTab

import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.eventbuilder.JobDetailEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveJobEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SponsoredJobEventBuilder
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages as SourcePage

class JobTabTracker(
    private val getJobForId: GetJobForId,
    private val branchTracker: BranchTracker,
    private val firebaseTracker: FirebaseTracker,
    private val jobDetailEventBuilder: JobDetailEventBuilder,
    private val saveJobEventBuilder: SaveJobEventBuilder,
    private val sponsoredJobEventBuilder: SponsoredJobEventBuilder
) {
    /**
     * One event is built and sent to Firebase and then to Branch. The inline when maps the tab the
     * same way toScreen does.
     */
    fun trackSavedJob(jobId: String, tab: JobTab) {
        val job = getJobForId(jobId)
        saveJobEventBuilder.create(
            job,
            screen = when (tab) {
                JobTab.SavedJobs -> Screen.SavedJobs
                JobTab.AppliedJobs -> Screen.AppliedJobs
            }
        ).apply {
            firebaseTracker.trackEvent(this)
            branchTracker.trackEvent(this)
        }
    }

    fun trackJobView(jobId: String, tab: JobTab) {
        val sourcePage: SourcePage = tab.toSourcePage()
        val job = getJobForId(jobId)
        // Only sponsored jobs add this extra Firebase event. It goes out before the click and
        // job-detail events, and non-sponsored jobs skip it.
        if (job.content.isSponsored) {
            val sponsoredJobClickEvent: Event = sponsoredJobEventBuilder.sponsoredJobClick(screen = tab.toScreen())
            firebaseTracker.trackEvent(sponsoredJobClickEvent)
        }
        // The click event gets empty tracking params. Its click type comes from whether the job is
        // external, and track() sends it right away.
        Analytica.ClickEvent(
            job = job,
            trackingParams = JobTrackingParams.EMPTY,
            clickType = Analytica.ClickType.fromExternal(job.content.isExternal),
            sourcePage = sourcePage
        ).track()
        val jobDetailEvent = jobDetailEventBuilder.viewJob(
            job = job,
            sourcePage = sourcePage,
            screen = tab.toScreen()
        )
        firebaseTracker.trackEvent(jobDetailEvent)
    }

    /**
     * As an expression, this when must cover every JobTab value. A new tab fails to compile until
     * it is given a SourcePage here.
     */
    private fun JobTab.toSourcePage(): SourcePage = when (this) {
        JobTab.SavedJobs -> SourcePage.SavedJobs
        JobTab.AppliedJobs -> SourcePage.AppliedJobs
    }

    /**
     * Mirrors toSourcePage for Screen. A new JobTab value also needs a branch here and in
     * trackSavedJob.
     */
    private fun JobTab.toScreen() = when (this) {
        JobTab.SavedJobs -> Screen.SavedJobs
        JobTab.AppliedJobs -> Screen.AppliedJobs
    }
}
