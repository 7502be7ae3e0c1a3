package com.dorvodex.android.analytics

import com.dorvodex.android.analytics.impression.Impression
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SearchTrackingParams
import com.dorvodex.android.ng.domain.SourcePage
import results.JobsPage

/**
 * The app's own analytics events ("Analytica"), written to the app's analytics logger.
 */
object Analytica {
    private const val TAG = "analytica"

    /** A page of search results was shown. */
    class SearchEvent(private val page: JobsPage) {
        constructor(jobSearch: JobSearch) : this(JobsPage(jobSearch.jobs, jobSearch.trackingParams))

        fun track() {
            App.get().analyticsLogger().trackEvent(
                TAG,
                "search",
                mapOf("search_id" to page.trackingParams.searchId, "jobs" to "${page.jobs.size}")
            )
        }
    }

    /** How a click on a job opens it: in the app, or by leaving for the advertiser's site. */
    enum class ClickType(val value: String) {
        OnSite("onsite"),
        Redirect("redirect");

        companion object {
            fun fromExternal(isExternal: Boolean) = if (isExternal) Redirect else OnSite
        }
    }

    /** Job cards seen in a list, all from the search of [searchParams]. */
    class ImpressionEvent(
        private val impressions: List<Impression>,
        private val searchParams: SearchTrackingParams,
    ) {
        fun track() {
            App.get().analyticsLogger().trackEvent(
                TAG,
                "impression",
                mapOf(
                    "search_id" to searchParams.searchId,
                    "job_ids" to impressions.joinToString(",") { it.jobId },
                )
            )
        }
    }

    /** The salary graph of a job's detail was seen. */
    class SalaryGraphImpressionEvent(
        private val impression: Impression,
        private val searchParams: SearchTrackingParams,
    ) {
        fun track() {
            App.get().analyticsLogger().trackEvent(
                TAG,
                "salary_graph_impression",
                mapOf("search_id" to searchParams.searchId, "job_id" to impression.jobId)
            )
        }
    }

    /** A job was clicked on [sourcePage]. */
    class ClickEvent(
        private val job: Job,
        private val trackingParams: JobTrackingParams,
        private val clickType: ClickType,
        private val sourcePage: SourcePage,
    ) {
        fun track() {
            App.get().analyticsLogger().trackEvent(
                TAG,
                "click",
                mapOf(
                    "job_id" to job.id,
                    "search_id" to trackingParams.searchId,
                    "click_type" to clickType.value,
                    "source_page" to sourcePage.value,
                )
            )
        }
    }
}
