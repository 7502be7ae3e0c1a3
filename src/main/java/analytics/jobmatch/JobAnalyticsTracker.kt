/*
 * Sends user actions from the on-platform matches screen to the analytics backends: Firebase,
 * Branch, Hubble and Analytica. Each public method builds an event through one of the injected
 * builders or types and hands it to the trackers that need it, so the set of backends differs per
 * action. For example, save and apply events go to Firebase and Branch, while match loads go to
 * Firebase only. The class holds no mutable state, and the source page is fixed to
 * OnPlatformMatches wherever one is passed.
 */
package analytics.jobmatch

import app.profileapply.ProfileApplyStartedUseCase
import user.CurrentUserProvider
import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.HubbleTracker
import com.dorvodex.android.analytics.behaviour.eventbuilder.ApplyEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.FirebaseBranchEventBuilder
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
import com.dorvodex.android.ng.domain.SourcePages as SourcePage

class JobAnalyticsTracker(
    private val applyEventBuilder: ApplyEventBuilder,
    private val profileApplyStartedUseCase: ProfileApplyStartedUseCase,
    private val hubbleImpressionTracker: HubbleImpressionTracker,
    private val analyticaImpressionTracker: AnalyticaImpressionTracker,
    private val branchTracker: BranchTracker,
    private val firebaseTracker: FirebaseTracker,
    private val jobDetailEventBuilder: JobDetailEventBuilder,
    private val saveJobEventBuilder: SaveJobEventBuilder,
    private val hubbleTracker: HubbleTracker,
    private val sponsoredJobEventBuilder: SponsoredJobEventBuilder,
    private val firebaseBranchEventBuilder: FirebaseBranchEventBuilder,
) {
    fun submitApply(job: Job, screen: Screen) {
        // The apply start is recorded with the current site id before any event is built or sent.
        profileApplyStartedUseCase(job.id, country = CurrentUserProvider.siteId(), SourcePage.OnPlatformMatches, screen)

        val applyEvent = applyEventBuilder.submitProfileApply(
            jobId = job.id,
            advertiser = job.content.advertiser,
            isSponsored = job.content.isSponsored,
            screen = screen,
            applyRoute = ApplyRoute.OneClickApply
        )
        firebaseTracker.trackEvent(applyEvent)
        branchTracker.trackEvent(applyEvent)
    }

    fun trackMatchesLoaded(matchCount: Int) {
        // A count of zero or less marks the empty screen; for example, 5 matches yields screen
        // OPMMatches with result_count "5".
        val screen = if (matchCount > 0) Screen.OPMMatches else Screen.OPMEmpty
        val event = firebaseBranchEventBuilder
            .build(
                feature = "matching",
                action = "results_loaded",
                screen = screen
            )
            .put("result_count" to matchCount.toString())

        firebaseTracker.trackEvent(event)
    }

    /**
     * Unlike the other apply steps, success goes to Hubble alone, with no Firebase or Branch
     * event.
     */
    fun trackApplySucceeded(jobId: String, jobTrackingParams: JobTrackingParams?) {
        hubbleTracker.trackApplySucceeded(jobId, jobTrackingParams)
    }

    fun startApply(job: Job, jobTrackingParams: JobTrackingParams?, screen: Screen) {
        // Hubble gets the displayed event first, then the start event goes to Firebase and Branch.
        hubbleTracker.trackApplyDisplayed(job, jobTrackingParams)

        val externalApplyEvent = applyEventBuilder.startProfileApply(job, screen, ApplyRoute.OneClickApply)
        firebaseTracker.trackEvent(externalApplyEvent)
        branchTracker.trackEvent(externalApplyEvent)
    }

    fun trackSaveJob(job: Job, screen: Screen) {
        val event = saveJobEventBuilder.create(job, screen)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackImpressions(
        timestamp: Long,
        jobs: List<MatchJobViewAttributes>,
        totalVisibleCount: Int
    ) {
        // Views whose item is null are dropped, so the snapshot can hold fewer impressions than
        // jobs, or none.
        val snapshotJobs = jobs.mapNotNull { view ->
            view.item?.let {
                Impression(
                    sourcePage = SourcePage.OnPlatformMatches,
                    job = it.job,
                    trackingParams = it.trackingParams,
                    positionType = view.positionType,
                    viewHeight = view.height,
                    viewTop = view.top
                )
            }
        }.toList()
        // containerHeight takes totalVisibleCount as given, with no conversion.
        val snapshot = Snapshot(
            timestamp = timestamp,
            containerHeight = totalVisibleCount,
            impressions = snapshotJobs,
        )

        // Both trackers receive the same snapshot object.
        hubbleImpressionTracker.accept(snapshot)
        analyticaImpressionTracker.accept(snapshot)
    }

    fun trackJobClick(job: Job, trackingParams: JobTrackingParams?, screen: Screen) {
        // Only sponsored jobs produce the extra sponsored-click event, which is sent to Firebase
        // before the general click events.
        if (job.content.isSponsored) {
            val sponsoredEvent = sponsoredJobEventBuilder.sponsoredJobClick(screen)
            firebaseTracker.trackEvent(sponsoredEvent)
        }

        val sourcePage = SourcePage.OnPlatformMatches

        // Missing tracking params fall back to EMPTY, so the Analytica click is sent either way.
        Analytica.ClickEvent(
            job = job,
            trackingParams = trackingParams ?: JobTrackingParams.EMPTY,
            clickType = Analytica.ClickType.fromExternal(job.content.isExternal),
            sourcePage = sourcePage
        ).track()

        // Every click, sponsored or not, ends with a job-detail view event to Firebase.
        val event = jobDetailEventBuilder.viewJob(job, sourcePage, screen)
        firebaseTracker.trackEvent(event)
    }
}
