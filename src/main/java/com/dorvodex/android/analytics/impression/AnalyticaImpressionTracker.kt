/*
 * Reports impressions to Analytica, one event per group of items rather than per item. The base
 * class keeps only visible items that stayed on screen long enough and were not reported before.
 * This class then splits that batch by parent search params and, within each group, by impression
 * type, sending one event per group.
 */
package com.dorvodex.android.analytics.impression

import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.ng.domain.SearchTrackingParams
import timber.log.Timber

class AnalyticaImpressionTracker :
    ImpressionTrackerBase(VIEW_STATE_KEY) {
    /**
     * Edge items must be fully shown: a First item passes only if its top is at or below the
     * container top, and a Last item only if its bottom fits within the container height. E.g.
     * viewTop -10 drops a First item, while viewTop 900 with height 100 in a 1000-high container
     * keeps a Last item.
     */
    override fun filterByVisibility(snapshot: Snapshot, impression: Impression): Boolean {
        return when (impression.positionType) {
            PositionType.First -> impression.viewTop >= 0

            PositionType.Last -> impression.viewTop + impression.viewHeight <= snapshot.containerHeight

            PositionType.Middle -> true
        }
    }

    override fun filterByVisibleDuration(now: Long, since: Long): Boolean {
        return now - since >= VISIBLE_DURATION_THRESHOLD
    }

    override fun trackImpression(impressions: Sequence<Impression>) {
        // The lazy sequence is drained here, so the base class marks every passed item as tracked
        // before any event is built, and the list can then be walked twice.
        val impressionList = impressions.toList()
        if (impressionList.isNotEmpty()) {
            for (impression in impressionList) {
                Timber.i("Impression: %s", impression.jobId)
            }
            // groupBy keeps groups in order of first appearance and never creates an empty group.
            impressionList.groupBy { impression ->
                impression.trackingParams.parent
            }.forEach { entry ->
                groupByImpressionType(entry)
            }
        }
    }

    private fun groupByImpressionType(entry: Map.Entry<SearchTrackingParams, List<Impression>>) {
        entry.value.groupBy { impression ->
            impression.type
        }.forEach { (kind, impressions) ->
            when (kind) {
                ImpressionType.JOB -> dispatchJobImpressions(
                    impressions = impressions,
                    params = entry.key
                )

                ImpressionType.SALARY_GRAPH -> dispatchSalaryGraphImpressions(
                    impressions = impressions,
                    params = entry.key
                )
            }
        }
    }

    private fun dispatchJobImpressions(impressions: List<Impression>, params: SearchTrackingParams) {
        val event = Analytica.ImpressionEvent(
            impressions = impressions,
            searchParams = params
        )
        event.track()
    }

    private fun dispatchSalaryGraphImpressions(
        impressions: List<Impression>,
        params: SearchTrackingParams
    ) {
        // Only the first impression of the group is passed on; since groups are never empty,
        // first() cannot throw.
        val event = Analytica.SalaryGraphImpressionEvent(
            impression = impressions.first(),
            searchParams = params
        )
        event.track()
    }

    companion object {
        private const val VIEW_STATE_KEY = "AnalyticaImpressionTracker"
        /**
         * Compared with the difference between the current snapshot time and the item's first-seen
         * time.
         */
        private const val VISIBLE_DURATION_THRESHOLD = 500
    }
}
