/*
 * Turns job detail screen actions into analytics events and routes them to several trackers. Most
 * builder-made events go through the private send extension, which hands each event to Firebase
 * and then Branch; the initiate methods and quality feedback reach Firebase only. Clicks also go
 * out as Analytica click events, Hubble receives display events, and the impression tracker
 * receives salary-graph snapshots. The class holds no state of its own; screen show counts are
 * read from the current analytics session.
 */
package app.jobdetail.analytics

import app.config.AppPreferences
import app.jobdetail.feedback.QualityFeedback
import app.user.UserRepository
import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.analytics.AnalyticsSession
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.HubbleTracker
import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.eventbuilder.ApplyEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.JobDetailEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveJobEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveSearchEventBuilder
import com.dorvodex.android.analytics.impression.AnalyticaImpressionTracker
import com.dorvodex.android.analytics.impression.Impression
import com.dorvodex.android.analytics.impression.ImpressionType
import com.dorvodex.android.analytics.impression.Snapshot
import com.dorvodex.android.ng.domain.ApplyRoute
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage

class JobDetailTracker(
    private val appPreferences: AppPreferences,
    private val applyEventBuilder: ApplyEventBuilder,
    private val analyticaImpressionTracker: AnalyticaImpressionTracker,
    private val branchTracker: BranchTracker,
    private val firebaseTracker: FirebaseTracker,
    private val hubbleTracker: HubbleTracker,
    private val jobDetailEventBuilder: JobDetailEventBuilder,
    private val saveJobEventBuilder: SaveJobEventBuilder,
    private val saveSearchEventBuilder: SaveSearchEventBuilder,
    private val userRepository: UserRepository,
) {
    /**
     * Reaches Firebase only; the completed save is reported separately by trackSaveJob, which also
     * reaches Branch.
     */
    fun initiateSaveJob(job: Job) {
        firebaseTracker.trackEvent(saveJobEventBuilder.initiate(job, Screen.JobDetail))
    }

    fun trackSaveJob(job: Job) {
        saveJobEventBuilder
            .create(job, Screen.JobDetail)
            .send()
    }

    /**
     * Builds the alert from the job's normalised title and the user's site rather than from a
     * search. requireNotNull throws IllegalArgumentException when the title is null, before any
     * event is built, so callers must not offer alerts for such jobs.
     */
    fun initiateSearchAlert(job: Job) {
        firebaseTracker.trackEvent(
            saveSearchEventBuilder
                .initiate(
                    Screen.JobDetailApplyLinkout,
                    userRepository.siteId,
                    requireNotNull(job.content.normalisedTitle) {
                        "Alerts should not be created based on jobs that do not have a normalised title"
                    },
                    job.content.location,
                )
        )
    }

    /**
     * Same inputs and null-title check as initiateSearchAlert(Job), but the completed-save event
     * is sent to both Firebase and Branch.
     */
    fun saveSearchAlertFromJob(job: Job) {
        saveSearchEventBuilder
            .create(
                Screen.JobDetailApplyLinkout,
                userRepository.siteId,
                requireNotNull(job.content.normalisedTitle) {
                    "Alerts should not be created based on jobs that do not have a normalised title"
                },
                job.content.location,
            )
            .send()
    }

    /**
     * Site, keywords and location come from the search's own params instead of the user
     * repository, so no title check is involved.
     */
    fun saveSearchAlert(jobSearch: JobSearch) {
        saveSearchEventBuilder
            .create(
                Screen.JobDetailApplyLinkout,
                jobSearch.searchParams.siteId,
                jobSearch.searchParams.keywords,
                jobSearch.searchParams.location,
            )
            .send()
    }

    /**
     * Unlike the job-based variant, also passes null, the current page and the number of loaded
     * result items; for example, page 2 holding 20 items passes 2 and 20.
     */
    fun initiateSearchAlert(jobSearch: JobSearch) {
        firebaseTracker.trackEvent(
            saveSearchEventBuilder
                .initiate(
                    Screen.JobDetailApplyLinkout,
                    jobSearch.searchParams.siteId,
                    jobSearch.searchParams.keywords,
                    jobSearch.searchParams.location,
                    null,
                    jobSearch.pagination.currentPage,
                    jobSearch.searchResultItems.size
                )
        )
    }

    /**
     * Reports the click three ways, in order: a view-or-apply event to Firebase and Branch, an
     * Analytica redirect click, then a Hubble linkout display. A null trackingParams becomes
     * JobTrackingParams.EMPTY for the click only; Hubble receives the original nullable value.
     */
    fun trackApplyLinkoutClick(job: Job, trackingParams: JobTrackingParams?, sourcePage: SourcePage) {
        jobDetailEventBuilder
            .viewOrApply(Screen.JobDetailApplyLinkout, job)
            .send()

        Analytica.ClickEvent(
            item = job,
            trackingParams = trackingParams ?: JobTrackingParams.EMPTY,
            clickType = Analytica.ClickType.Redirect,
            sourcePage = sourcePage,
        ).track()

        hubbleTracker.trackApplyLinkoutDisplayed(job, trackingParams)
    }

    /**
     * The count comes from the current session for the JobDetailApplyLinkout screen, while the
     * event is tagged Screen.JobDetail; a null isFullScreen is passed through unchanged.
     */
    fun trackApplyLinkoutShown(job: Job, isFullScreen: Boolean?) {
        val session = AnalyticsSession.current
        val applyLinkoutShowCount = session.countScreenShow(Screen.JobDetailApplyLinkout)
        jobDetailEventBuilder
            .showApplyLinkout(Screen.JobDetail, job, applyLinkoutShowCount, isFullScreen)
            .send()
    }

    /**
     * Counterpart of trackApplyLinkoutClick for in-app apply: Hubble apply display first, then a
     * start-profile-apply event on the ProfileApply route, then an Analytica OnSite click with
     * null params replaced by EMPTY.
     */
    fun trackProfileApply(job: Job, trackingParams: JobTrackingParams?, sourcePage: SourcePage) {
        hubbleTracker.trackApplyDisplayed(job, trackingParams)
        applyEventBuilder
            .startProfileApply(job, Screen.JobDetail, ApplyRoute.ProfileApply)
            .send()

        Analytica.ClickEvent(
            item = job,
            trackingParams = trackingParams ?: JobTrackingParams.EMPTY,
            clickType = Analytica.ClickType.OnSite,
            sourcePage = sourcePage,
        ).track()
    }

    fun trackDismissApplyLinkout(job: Job) {
        jobDetailEventBuilder
            .dismissApplyLinkout(Screen.JobDetail, job)
            .send()
    }

    fun trackDismissApplyReturn(job: Job) {
        jobDetailEventBuilder
            .dismissApplyReturn(Screen.JobDetail, job)
            .send()
    }

    /**
     * Attaches the forceInAppBrowserFullView preference as read at the moment of confirmation.
     */
    fun trackConfirmApply(job: Job) {
        jobDetailEventBuilder
            .confirmApply(Screen.JobDetail, job, appPreferences.forceInAppBrowserFullView)
            .send()
    }

    /**
     * Same counting pattern as trackApplyLinkoutShown, but for the JobDetailApplyReturn screen.
     */
    fun trackApplyReturnShown(job: Job) {
        val session = AnalyticsSession.current
        val applyReturnShowCount = session.countScreenShow(Screen.JobDetailApplyReturn)
        jobDetailEventBuilder
            .showApplyReturn(Screen.JobDetail, job, applyReturnShowCount)
            .send()
    }

    fun trackShare(job: Job) {
        jobDetailEventBuilder
            .share(Screen.JobDetail, job)
            .send()
    }

    /**
     * Firebase only; the job is identified by id and the event is tagged
     * Screen.JobDetailApplyReturn.
     */
    fun trackQualityFeedback(job: Job, feedback: QualityFeedback) {
        firebaseTracker.trackEvent(
            jobDetailEventBuilder
                .aggregatedJobQualityFeedback(Screen.JobDetailApplyReturn, job.id, feedback)
        )
    }

    /**
     * Shared delivery path: every event sent through here goes to Firebase first, then Branch.
     */
    private fun Event.send() {
        firebaseTracker.trackEvent(this)
        branchTracker.trackEvent(this)
    }

    fun trackJobDetailsDisplayed(job: Job, trackingParams: JobTrackingParams?) {
        hubbleTracker.trackJobDetailsDisplayed(job, trackingParams)
    }

    fun resetImpressions() {
        analyticaImpressionTracker.reset()
    }

    fun resetImpressionTiming() {
        analyticaImpressionTracker.resetTiming()
    }

    /**
     * Wraps one SALARY_GRAPH impression in a single-item Snapshot; top and itemHeight come from
     * the view attributes and the viewport height is passed separately.
     */
    fun trackSalaryGraphImpression(
        timestamp: Long,
        attributes: ViewAttributes,
        viewportHeight: Int,
        job: Job,
        trackingParams: JobTrackingParams,
    ) {
        analyticaImpressionTracker.accept(
            Snapshot(
                timestamp = timestamp,
                viewportHeight = viewportHeight,
                impressions = listOf(
                    Impression(
                        sourcePage = SourcePage.JobDetail,
                        item = job,
                        trackingParams = trackingParams,
                        positionType = attributes.positionType,
                        top = attributes.top,
                        itemHeight = attributes.height,
                        type = ImpressionType.SALARY_GRAPH,
                    )
                ),
            )
        )
    }
}
