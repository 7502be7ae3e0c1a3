/*
 * Each public method names an action and builds its parameters. All of them go through one private
 * track, which writes them to AnalyticsLogger under the hubble tag.
 */
package com.dorvodex.android.analytics

import com.dorvodex.android.analytics.impression.Impression
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams

/**
 * The app's own job-ad analytics ("Hubble"): what the user saw of a job ad and what came of it,
 * written to the app's analytics logger.
 */
class HubbleTracker(
    private val logger: AnalyticsLogger
) {
    fun trackSearchResultsDisplayed(jobSearch: JobSearch) {
        // The job count is sent as text.
        track("search_results_displayed", "search_id" to jobSearch.searchId, "jobs" to "${jobSearch.jobs.size}")
    }

    fun trackAdSnippetViewed(impression: Impression) {
        track("ad_snippet_viewed", impression.jobId, impression.trackingParams)
    }

    fun trackApplyDisplayed(job: Job, trackingParams: JobTrackingParams?) {
        track("apply_displayed", job.id, trackingParams)
    }

    fun trackApplySucceeded(jobId: String, trackingParams: JobTrackingParams?) {
        track("apply_succeeded", jobId, trackingParams)
    }

    private fun track(action: String, jobId: String, trackingParams: JobTrackingParams?) {
        // A null trackingParams gives an empty search_id: trackApplySucceeded("42", null) logs
        // job_id 42 with search_id as an empty string.
        track(action, "job_id" to jobId, "search_id" to trackingParams?.searchId.orEmpty())
    }

    private fun track(action: String, vararg params: Pair<String, Any>) {
        // Pairs keep their order in the map, and a repeated key keeps its last value.
        logger.trackEvent(TAG, action, mapOf(*params))
    }

    private companion object {
        const val TAG = "hubble"
    }
}
