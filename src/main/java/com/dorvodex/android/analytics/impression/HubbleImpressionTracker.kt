/*
 * Reports each qualifying impression to the Hubble tracker one by one. An item counts once at
 * least half of it is inside the container and it has stayed visible for 1000 time units. That is
 * twice the Analytica threshold and a looser position test.
 */
package com.dorvodex.android.analytics.impression

import com.dorvodex.android.analytics.HubbleTracker
import timber.log.Timber

class HubbleImpressionTracker(
    private val hubbleTracker: HubbleTracker
) : ImpressionTrackerBase(VIEW_STATE_KEY) {
    /**
     * This tests the middle line of the view. For example, viewTop -40 with height 100 gives 10,
     * so a First item that is over half shown passes.
     */
    override fun filterByVisibility(snapshot: Snapshot, impression: Impression): Boolean {
        return when (impression.positionType) {
            PositionType.First -> {
                val visibleTop = impression.viewTop + impression.viewHeight / 2.0
                visibleTop >= 0
            }

            PositionType.Last -> {
                val visibleBottom = impression.viewTop + impression.viewHeight / 2.0
                visibleBottom <= snapshot.containerHeight
            }

            PositionType.Middle -> true
        }
    }

    override fun filterByVisibleDuration(now: Long, since: Long): Boolean {
        return now - since >= VISIBLE_DURATION_THRESHOLD
    }

    override fun trackImpression(impressions: Sequence<Impression>) {
        // Iterating the sequence is what makes the base class mark each item as tracked, one at a
        // time, as it is reported.
        for (impression in impressions) {
            Timber.i("Impression: %s", impression.jobId)
            hubbleTracker.trackAdSnippetViewed(impression)
        }
    }

    companion object {
        private const val VIEW_STATE_KEY = "HubbleImpressionTracker"
        private const val VISIBLE_DURATION_THRESHOLD = 1 * 1000
    }
}
