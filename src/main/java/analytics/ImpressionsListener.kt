package analytics

import com.dorvodex.android.analytics.impression.Impression

/** Receives the job cards seen in a list, for the impression analytics. */
interface ImpressionsListener {
    fun dispatchImpressions(listId: Long, impressions: List<Impression>, paging: Int)
}
