/*
 * Reports job-list and apply activity to several analytics sinks, and holds no state of its own.
 * trackImpressions turns the views that are on screen into one Snapshot and passes it to both
 * impression trackers, and resetTrackers calls reset on those same two trackers. The other methods
 * build an event with the matching builder and send it to Firebase, and some also send it to
 * Branch or Hubble. No method depends on another having been called first.
 */
package app.apply

import app.analytics.impression.ViewAttributes
import app.profileapply.ProfileApplyStartedUseCase
import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.HubbleTracker
import com.dorvodex.android.analytics.behaviour.eventbuilder.ApplyEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.JobDetailEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveJobEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SponsoredJobEventBuilder
import com.dorvodex.android.analytics.impression.AnalyticaImpressionTracker
import com.dorvodex.android.analytics.impression.HubbleImpressionTracker
import com.dorvodex.android.analytics.impression.Impression
import com.dorvodex.android.analytics.impression.Snapshot
import com.dorvodex.android.ng.domain.ApplyRoute
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage

class ApplyTracker(
    private val applyEventBuilder: ApplyEventBuilder,
    private val profileApplyStartedUseCase: ProfileApplyStartedUseCase,
    private val hubbleImpressionTracker: HubbleImpressionTracker,
    private val analyticaImpressionTracker: AnalyticaImpressionTracker,
    private val branchTracker: BranchTracker,
    private val firebaseTracker: FirebaseTracker,
    private val jobDetailEventBuilder: JobDetailEventBuilder,
    private val saveJobEventBuilder: SaveJobEventBuilder,
    private val hubbleTracker: HubbleTracker,
    private val sponsoredJobEventBuilder: SponsoredJobEventBuilder
) {
    fun trackImpressions(
        impressionPage: SourcePage,
        jobs: List<Job>,
        jobsTrackingParams: List<JobTrackingParams>,
        priceTime: Long,
        impressions: List<ViewAttributes>,
        screenHeight: Int
    ) {
        // mapNotNull drops any visible item whose dataIndex falls outside jobs, because getOrNull
        // gives a null job, jobId is then null, and the let block returns null.
        val listImpression = impressions.mapNotNull { visibleItem ->
            val job = jobs.getOrNull(visibleItem.dataIndex)
            val jobId = job?.id
            // The index is found again by id, so if ids repeat, both the job and its params come
            // from the first job with that id. A non-null jobId always matches at least the job it
            // came from, so jobIndex is never -1 when the let block runs.
            val jobIndex = jobs.indexOfFirst { it.id == jobId }
            // jobsTrackingParams is read by the same index as jobs; if it is shorter, for example
            // 3 jobs with 2 params, the third job gets EMPTY.
            val trackingParams =
                jobsTrackingParams.getOrNull(jobIndex) ?: JobTrackingParams.EMPTY

            jobId?.let {
                Impression(
                    sourcePage = impressionPage,
                    job = jobs[jobIndex],
                    trackingParams = trackingParams,
                    positionType = visibleItem.positionType,
                    viewTop = visibleItem.top,
                    viewHeight = visibleItem.height
                )
            }
        }.toList()

        // One snapshot holds every impression from this pass, stamped with the caller's priceTime
        // and using screenHeight as the container height.
        val snapshot = Snapshot(
            timestamp = priceTime,
            containerHeight = screenHeight,
            impressions = listImpression,
        )

        hubbleImpressionTracker.accept(snapshot)
        analyticaImpressionTracker.accept(snapshot)
    }

    fun trackJobView(
        clickedJob: Job,
        jobTrackingParams: JobTrackingParams?,
        source: SourcePage,
        screenName: Screen
    ) {
        // Sponsored jobs send one extra Firebase event, and it is sent before the click and view
        // events that every job gets.
        if (clickedJob.content.isSponsored) {
            firebaseTracker.trackEvent(
                sponsoredJobEventBuilder.sponsoredJobClick(screenName)
            )
        }
        // A null jobTrackingParams becomes EMPTY, and the click type depends only on whether the
        // job content is external.
        Analytica.ClickEvent(
            job = clickedJob,
            trackingParams = jobTrackingParams ?: JobTrackingParams.EMPTY,
            clickType = Analytica.ClickType.fromExternal(clickedJob.content.isExternal),
            sourcePage = source
        ).track()
        val eventBuilder = jobDetailEventBuilder.viewJob(
            clickedJob,
            source,
            screenName
        )
        firebaseTracker.trackEvent(eventBuilder)
    }

    /**
     * Saving sends the create event to both Firebase and Branch; unsaving sends the initiate event
     * to Firebase only.
     */
    fun trackSaveJob(job: Job, isSaved: Boolean, screen: Screen) {
        if (isSaved) {
            val saveJobEvent = saveJobEventBuilder.create(job, screen)
            firebaseTracker.trackEvent(saveJobEvent)
            branchTracker.trackEvent(saveJobEvent)
        } else {
            val unsaveJobEvent = saveJobEventBuilder.initiate(job, screen)
            firebaseTracker.trackEvent(unsaveJobEvent)
        }
    }

    fun resetTrackers() {
        hubbleImpressionTracker.reset()
        analyticaImpressionTracker.reset()
    }

    /**
     * Hubble receives the raw job and params, while Firebase and Branch both receive the same
     * built event, with the route fixed to OneClickApply.
     */
    fun trackApplyStarted(
        job: Job,
        jobTrackingParams: JobTrackingParams?,
        screen: Screen
    ) {
        hubbleTracker.trackApplyDisplayed(job, jobTrackingParams)
        val applyDisplayedEvent = applyEventBuilder.startProfileApply(job, screen = screen, route = ApplyRoute.OneClickApply)
        firebaseTracker.trackEvent(applyDisplayedEvent)
        branchTracker.trackEvent(applyDisplayedEvent)
    }

    /**
     * Only Hubble is told about success; no Firebase or Branch event is sent here.
     */
    fun trackApplySucceeded(
        jobId: String,
        jobTrackingParams: JobTrackingParams?
    ) {
        hubbleTracker.trackApplySucceeded(jobId, jobTrackingParams)
    }

    /**
     * The use case runs before any event is built. siteId and sourcePage go only to the use case,
     * and the event is built from the job fields, reapply flag and screen.
     */
    fun submitProfileApply(
        jobId: String,
        siteId: String,
        jobTitle: String,
        jobLocation: String,
        isReapply: Boolean,
        screen: Screen,
        sourcePage: SourcePage
    ) {
        profileApplyStartedUseCase.execute(jobId, siteId, sourcePage, screen)
        val event = applyEventBuilder.submitProfileApply(
            jobId = jobId,
            jobTitle = jobTitle,
            location = jobLocation,
            reapply = isReapply,
            screen = screen,
            route = ApplyRoute.OneClickApply,
        )
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }
}
