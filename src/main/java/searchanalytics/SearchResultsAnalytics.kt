package searchanalytics

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveSearchEventBuilder
import com.dorvodex.android.analytics.impression.Snapshot
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext

/**
 * Analytics of the search and its results: the searches run, the results shown and what the user
 * does with them.
 */
class SearchResultsAnalytics(private val analyticsLogger: AnalyticsLogger) {

    fun trackSearch(params: SearchParams, searchContext: SearchContext) {
        track("search", params.keywords, params.location, "source_page" to searchContext.sourcePage.value)
    }

    fun trackSearchResults(jobSearch: JobSearch) {
        track(
            "load_results",
            jobSearch.searchParams.keywords,
            jobSearch.searchParams.location,
            "search_id" to jobSearch.id,
            "page" to jobSearch.pagination.currentPage.toString(),
            "total" to jobSearch.pagination.totalJobs.toString(),
        )
    }

    fun trackJobClicked(job: Job, trackingParams: JobTrackingParams) {
        analyticsLogger.trackEvent(TAG, "job_click", mapOf("job_id" to job.id, "search_id" to trackingParams.searchId))
    }

    fun trackSponsoredJobClicked() {
        analyticsLogger.trackEvent(TAG, "sponsored_job_click", emptyMap())
    }

    fun trackJobSaveClicked(job: Job) {
        analyticsLogger.trackEvent(TAG, "save_job_initiate", mapOf("job_id" to job.id))
    }

    fun trackJobSaved(job: Job) {
        analyticsLogger.trackEvent(TAG, "save_job", mapOf("job_id" to job.id))
    }

    fun trackScreenViewed(screen: Screen) {
        analyticsLogger.trackEvent(TAG, "screen_view", mapOf("screen" to screen.name))
    }

    fun trackSaveSearchClicked(
        params: SearchParams,
        saveSearchButtonPosition: SaveSearchEventBuilder.SaveSearchButtonPosition,
        page: Int,
        resultCount: Int,
    ) {
        track("save_search_initiate", params.keywords, params.location, *saveSearch(saveSearchButtonPosition, page, resultCount))
    }

    fun trackSaveSearchCompleted(
        searchState: SearchInputs,
        saveSearchButtonPosition: SaveSearchEventBuilder.SaveSearchButtonPosition,
        page: Int,
        resultCount: Int,
    ) {
        track("save_search", searchState.params.keywords, searchState.params.location, *saveSearch(saveSearchButtonPosition, page, resultCount))
    }

    fun trackImpressions(snapshot: Snapshot) {
        analyticsLogger.trackEvent(
            TAG,
            "impressions",
            mapOf("job_ids" to snapshot.impressions.joinToString(",") { it.job.id }),
        )
    }

    /** The feedback prompt shown; [promptSequence] is 1 for the first prompt, 2 after a dismissal. */
    fun trackAppReview(promptSequence: Int) {
        Tracking.AppReview.showAppReviewDialog(promptSequence)
    }

    private fun saveSearch(position: SaveSearchEventBuilder.SaveSearchButtonPosition, page: Int, resultCount: Int) =
        arrayOf("button" to position.name, "page_number" to page.toString(), "page_job_count" to resultCount.toString())

    private fun track(action: String, keywords: String, location: String, vararg extra: Pair<String, String>) {
        analyticsLogger.trackEvent(TAG, action, mapOf("keywords" to keywords, "location" to location) + extra)
    }

    private companion object {
        const val TAG = "search_results"
    }
}
