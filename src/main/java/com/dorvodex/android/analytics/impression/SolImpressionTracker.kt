/*
 * Decides which job list items count as seen and sends them to SolTracker as impression events, by
 * overriding hooks of ImpressionTrackerBase. Items at the edges count only when at least half of
 * each is inside the container, and an item must stay visible for at least the threshold. Each
 * impression that passes becomes an ImpressionEvents record, which is logged through Timber and
 * then tracked.
 */
package com.dorvodex.android.analytics.impression

import com.dorvodex.android.analytics.SolTracker
import impressions.ImpressionEvents
import timber.log.Timber
import tracking.TrackingEventType

class SolImpressionTracker(private val solTracker: SolTracker) : ImpressionTrackerBase("SolImpressionTracker") {

    companion object {
        private const val VIEW_STATE_KEY = "SolImpressionTracker"
        /**
         * This is compared against endTime minus startTime, in the same units as those times.
         */
        private const val VISIBLE_DURATION_THRESHOLD: Long = 1000
    }

    override fun filterByVisibility(snapshot: Snapshot, impression: Impression) =
        when (impression.positionType) {
            // The first item counts only when its vertical midpoint is at or below the top edge;
            // with viewTop -40 and height 100 the midpoint is 10, so it counts, while viewTop -60
            // gives -10, so it does not.
            PositionType.First -> impression.viewTop + impression.viewHeight / 2.0 >= 0.0
            // The last item counts only when its midpoint is at or above containerHeight.
            PositionType.Last -> impression.viewTop + impression.viewHeight / 2.0 <= snapshot.containerHeight
            PositionType.Middle -> true
        }

    /**
     * For example, a start of 5000 and an end of 5999 gives 999, which is dropped, while an end of
     * 6000 passes.
     */
    override fun filterByVisibleDuration(endTime: Long, startTime: Long) =
        (endTime - startTime) >= VISIBLE_DURATION_THRESHOLD

    override fun trackImpression(impressions: Sequence<Impression>) =
        impressions.map { impression ->
            ImpressionEvents.create(impression.job.id, impression.job.content.summary(), TrackingEventType.IMPRESSION, impression.trackingParams)
        }.forEach { event ->
            Timber.i("Impression: %s", event.toLogString())
            solTracker.trackEvent(event)
        }
}
