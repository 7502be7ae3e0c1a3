/*
 * Shared pipeline that turns each screen snapshot into a batch of new impressions. accept filters
 * items by the subclass position test and remembers when each item was first seen. It passes only
 * the items visible for long enough and never reported before. Subclasses decide the position and
 * duration rules and how to send the batch. Reported ids persist through the Bundle state, while
 * timing does not.
 */
package com.dorvodex.android.analytics.impression

import android.os.Bundle
import util.prefixedKey

abstract class ImpressionTrackerBase(
    private val trackedIdsKey: String
) : IImpressionTracker {
    /**
     * Ids already reported, kept in insertion order; also the only state saved to the Bundle.
     */
    private val trackedIds = LinkedHashSet<String>()

    /**
     * Time each currently visible id was first seen.
     */
    private var timestamps = mutableMapOf<String, Long>()

    override fun accept(snapshot: Snapshot) {
        // Filter out impressions that are not visible enough
        val visibleImpressions = snapshot.impressions.filter { impression ->
            filterByVisibility(snapshot, impression)
        }.map { impression ->
            impression to (timestamps[impression.jobId] ?: snapshot.timestamp)
        }
        // If a snapshot holds the same jobId twice, the later pair wins when this list is turned
        // into the map.
        val visibleTimestamps = visibleImpressions.map { (impression, timestamp) ->
            impression.jobId to timestamp
        }
        // Keep start times only for impressions that are still visible
        timestamps.clear()
        // Replacing the map drops items that left view, so an item that scrolls away and back
        // restarts its timing.
        visibleTimestamps.toMap(timestamps)
        // The sequence is lazy, so ids are marked only as the subclass consumes it. A repeated
        // jobId in one snapshot is also reported once, because the first copy is marked before the
        // second is checked.
        trackImpression(
            visibleImpressions.asSequence().filter { (_, timestamp) ->
                filterByVisibleDuration(snapshot.timestamp, timestamp)
            }.map { (impression, _) ->
                impression
            }.filter { impression ->
                // Filter out impressions that have been tracked
                impression.jobId !in trackedIds
            }.onEach { impression ->
                // Mark impressions as tracked
                trackedIds.add(impression.jobId)
            }
        )
    }

    protected abstract fun filterByVisibility(snapshot: Snapshot, impression: Impression): Boolean

    protected abstract fun filterByVisibleDuration(now: Long, since: Long): Boolean

    protected abstract fun trackImpression(impressions: Sequence<Impression>)

    /**
     * reset also forgets reported ids, so they can be reported again; resetTiming only restarts
     * every countdown.
     */
    override fun reset() {
        resetTiming()
        trackedIds.clear()
    }

    override fun resetTiming() {
        timestamps.clear()
    }

    override fun restoreInstanceState(prefix: String, instanceState: Bundle) {
        instanceState.getStringArray(
            prefixedKey(prefix, trackedIdsKey)
        )?.let {
            // Merges into the current set rather than replacing it; if the key is absent, nothing
            // changes.
            trackedIds.addAll(it)
        }
    }

    override fun saveInstanceState(prefix: String, outState: Bundle) {
        outState.putStringArray(
            prefixedKey(prefix, trackedIdsKey),
            trackedIds.toTypedArray()
        )
    }
}
