/*
 * Captures what a vertical linear RecyclerView shows at a given moment. Each snapshot records the
 * timestamp, the usable container height, and one Impression per visible item that has an attached
 * view tagged with item data carrying a job. Positions without such a view or tag are skipped.
 * Each impression's placement within the visible range, its top offset and its height come
 * straight from the live view.
 */
package com.dorvodex.android.analytics.impression

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.Job
import items.ItemData

class SnapshotProducer(
        private val layoutManager: LinearLayoutManager,
        private val topView: View?
) {
    /**
     * Throws IllegalArgumentException when the layout manager is not a LinearLayoutManager, and
     * also when it is null, because the safe cast then yields null.
     */
    constructor(recyclerView: RecyclerView, topView: View?) : this(
            recyclerView.layoutManager.run {
                this as? LinearLayoutManager
                        ?: throw IllegalArgumentException("RecyclerView doesn't have a linear layout manager")
            }, topView
    )

    fun takeSnapshot(timestamp: Long) = Snapshot(
            timestamp = timestamp,
            containerHeight = calculateContainerHeight(),
            impressions = buildImpressions()
    )

    /**
     * An adapter with no items short-circuits to an empty list without querying positions.
     */
    private fun buildImpressions(): List<Impression> = if (layoutManager.itemCount == 0)
        emptyList()
    else {
        val visibleRange = findVisibleRange()
        // mapNotNull drops positions whose view is detached or lacks ItemData or a job, so the
        // result can be shorter than the range.
        visibleRange.mapNotNull { i ->
            findViewAndJob(layoutManager, i) { view, job ->
                Impression(
                        job = job,
                        positionType = PositionType.fromRangeIndex(
                                range = visibleRange,
                                index = i),
                        offsetTop = view.top,
                        height = view.height
                )
            }
        }.toList()
    }

    /**
     * The top view's height is subtracted. For example, a 1000 px list under a 120 px top view
     * gives 880, and a null top view leaves 1000.
     */
    private fun calculateContainerHeight() =
            layoutManager.height - (topView?.height ?: 0)

    private fun <T : Any> findViewAndJob(
            layoutManager: LinearLayoutManager,
            position: Int,
            impression: (View, Job) -> T
    ): T? =
            layoutManager
                    .findViewByPosition(position)
                    ?.let { view ->
                        (view.getTag(R.id.item_data) as? ItemData)
                                ?.job
                                ?.let { job -> impression(view, job) }
                    }

    /**
     * If either end is NO_POSITION (-1), the range collapses to EMPTY, so nothing is iterated.
     */
    private fun findVisibleRange(): IntRange =
            IntRange(
                    start = layoutManager.findFirstVisibleItemPosition(),
                    endInclusive = layoutManager.findLastVisibleItemPosition()
            )
                    .takeIf { it.isValid() }
                    ?: IntRange.EMPTY

    private fun IntRange.isValid() =
            first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION
}
