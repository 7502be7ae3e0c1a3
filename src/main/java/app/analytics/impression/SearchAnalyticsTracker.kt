/*
 * Routes search-results screen events to several analytics back ends, each through a matching
 * injected event builder. Firebase receives every event except impression snapshots, and Branch
 * receives only completed job and search saves. The Hubble and Analytica trackers handle result
 * loads, job clicks and impression snapshots. No state is held beyond the injected collaborators,
 * so each public method simply builds its event and sends it.
 */
package app.analytics.impression

import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.HubbleTracker
import com.dorvodex.android.analytics.behaviour.eventbuilder.FirebaseBranchEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.JobDetailEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveJobEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveSearchEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SearchEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SponsoredJobEventBuilder
import com.dorvodex.android.analytics.impression.AnalyticaImpressionTracker
import com.dorvodex.android.analytics.impression.HubbleImpressionTracker
import com.dorvodex.android.analytics.impression.Snapshot
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages as SourcePage

class SearchAnalyticsTracker(
    private val hubbleImpressionTracker: HubbleImpressionTracker,
    private val hubbleTracker: HubbleTracker,
    private val analyticaImpressionTracker: AnalyticaImpressionTracker,
    private val eventBuilder: FirebaseBranchEventBuilder,
    private val firebaseTracker: FirebaseTracker,
    private val branchTracker: BranchTracker,
    private val saveSearchEventBuilder: SaveSearchEventBuilder,
    private val saveJobEventBuilder: SaveJobEventBuilder,
    private val searchEventBuilder: SearchEventBuilder,
    private val jobDetailEventBuilder: JobDetailEventBuilder,
    private val sponsoredJobEventBuilder: SponsoredJobEventBuilder,
) {

    /**
     * Call this once per loaded result set. Each impression tracker is reset just before its
     * matching results event, and Firebase then gets the load-results event built from the same
     * JobSearch.
     */
    fun trackSearchResults(jobSearch: JobSearch) {
        hubbleImpressionTracker.reset()
        hubbleTracker.trackSearchResultsDisplayed(jobSearch)
        analyticaImpressionTracker.reset()
        // The Analytica event is built and tracked on its own rather than through an injected
        // tracker.
        Analytica.SearchEvent(jobSearch).track()
        firebaseTracker.trackEvent(searchEventBuilder.loadResults(jobSearch))
    }

    /**
     * Sent when a search is submitted, built from the raw params and search context, and delivered
     * only to Firebase.
     */
    fun trackSearch(params: SearchParams, searchContext: SearchContext) {
        val event = searchEventBuilder.search(params, searchContext)
        firebaseTracker.trackEvent(event)
    }

    /**
     * Built by the search event builder from the JobSearch and delivered only to Firebase.
     */
    fun trackJobSearchOpened(jobSearch: JobSearch) {
        val event = searchEventBuilder.jseOpenJobStreet(jobSearch)
        firebaseTracker.trackEvent(event)
    }

    /**
     * The click type comes from whether the job content is external. The same SearchResult source
     * page feeds both the Analytica click event and the Firebase view-job event.
     */
    fun trackJobClick(job: Job, trackingParams: JobTrackingParams) {
        val source = SourcePage.SearchResult
        val clickType = Analytica.ClickType.fromExternal(job.content.isExternal)
        Analytica.ClickEvent(job, trackingParams, clickType, source).track()
        val event = jobDetailEventBuilder.viewJob(job, source, Screen.SearchResults)
        firebaseTracker.trackEvent(event)
    }

    /**
     * Each snapshot goes to both impression trackers and never to Firebase or Branch.
     */
    fun trackImpressionSnapshot(snapshot: Snapshot) {
        hubbleImpressionTracker.accept(snapshot)
        analyticaImpressionTracker.accept(snapshot)
    }

    /**
     * Carries no job data; only the search-results screen is passed to the builder.
     */
    fun trackSponsoredJobClick() {
        firebaseTracker.trackEvent(sponsoredJobEventBuilder.sponsoredJobClick(Screen.SearchResults))
    }

    /**
     * A completed save goes to both Firebase and Branch, while trackInitiateSaveJob below reaches
     * only Firebase.
     */
    fun trackSaveJob(job: Job) {
        val event = saveJobEventBuilder.create(job, Screen.SearchResults)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackInitiateSaveJob(job: Job) {
        val event = saveJobEventBuilder.initiate(job, Screen.SearchResults)
        firebaseTracker.trackEvent(event)
    }

    /**
     * Site, keywords and location are read from searchInputs.searchParams. The event goes to
     * Firebase and Branch, unlike trackSaveSearchInitiated, which takes SearchParams directly and
     * sends only to Firebase.
     */
    fun trackSaveSearch(
        searchInputs: SearchInputs,
        saveSearchButtonPosition: SaveSearchEventBuilder.SaveSearchButtonPosition,
        jobsCount: Int,
        pageCount: Int,
    ) {
        val event = saveSearchEventBuilder.create(
            screen = Screen.SearchResults,
            site = searchInputs.searchParams.siteId,
            query = searchInputs.searchParams.keywords,
            location = searchInputs.searchParams.location,
            button = saveSearchButtonPosition,
            jobsCount = jobsCount,
            pageCount = pageCount,
        )
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    /**
     * Uses the same fields and button position as trackSaveSearch but calls the builder's initiate
     * step.
     */
    fun trackSaveSearchInitiated(
        searchParams: SearchParams,
        saveSearchButtonPosition: SaveSearchEventBuilder.SaveSearchButtonPosition,
        jobsCount: Int,
        pageCount: Int,
    ) {
        val event = saveSearchEventBuilder.initiate(
            screen = Screen.SearchResults,
            site = searchParams.siteId,
            query = searchParams.keywords,
            location = searchParams.location,
            button = saveSearchButtonPosition,
            jobsCount = jobsCount,
            pageCount = pageCount,
        )
        firebaseTracker.trackEvent(event)
    }

    /**
     * The dialog is reported on whichever screen the caller passes, not fixed to search results.
     */
    fun trackSearchFormDialog(screen: Screen) {
        val event = eventBuilder.build(
            feature = "search_form",
            action = "show_dialog",
            screen = screen,
        )
        firebaseTracker.trackEvent(event)
    }

    /**
     * promptSequence is added to the generic app_review show_dialog event as the string property
     * prompt_sequence, so 2 becomes "2".
     */
    fun trackAppReview(promptSequence: Int) {
        val event = eventBuilder.build(
            feature = "app_review",
            action = "show_dialog",
            screen = Screen.SearchResults,
        )
            .put("prompt_sequence" to promptSequence.toString())

        firebaseTracker.trackEvent(event)
    }

    companion object
}
