/*
 * Every 250 ms, after a first 250 ms wait, reads the LazyListState layout and sends the job cards
 * on screen to the impression dispatcher. The constructor launches the polling loop in the given
 * scope, so polling lasts until that scope is cancelled. Each pass maps list positions to paging
 * data indices by subtracting startIndex, keeps only items whose key starts with the job card
 * prefix, and reads the paged item with peek. One clock reading is the timestamp for the whole
 * batch, and the viewport length goes with it.
 */
package app.jobs.impression

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import com.dorvodex.android.analytics.impression.PositionType
import ih.JobListItem
import impressions.ImpressionDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import listitems.ListItemType
import java.time.Clock

class ImpressionTracker(
    private val startIndex: Int,
    private val lazyPagingItems: LazyPagingItems<JobListItem>,
    private val impressionDispatcher: ImpressionDispatcher,
    private val viewState: LazyListState,
    private val clock: Clock,
    scope: CoroutineScope
) {

    init {
        scope.launch {
            trackSuspend()
        }
    }

    // Polls the visible items for as long as the scope is active.
    private suspend fun trackSuspend() {
        // The first snapshot is taken one interval after launch, not straight away.
        delay(KEEP_ALIVE)
        yield()
        // The loop has no exit of its own; it ends only when delay or yield throws on cancellation
        // of the scope.
        while (true) {
            trackImpressions()
        }
    }

    private suspend fun trackImpressions() {
        dispatchVisibleImpressions(clock.instant().toEpochMilli())
        delay(KEEP_ALIVE)
        yield()
    }

    private fun dispatchVisibleImpressions(timestamp: Long) {
        // An empty list produces no dispatch at all.
        if (viewState.layoutInfo.totalItemsCount != 0) {
            val impressions = mutableListOf<FreshJobViewAttributes>()
            val visibleJobCardsRange: IntRange = viewState.visibleRange()
            visibleJobCardsRange.forEach { rangeIndex ->
                val indexAdjustedForTopOfListHeaders = rangeIndex - startIndex
                // visibleItemsInfo starts at the first visible index, so with visible range 5..8
                // and startIndex 2, position 6 reads layout entry 1 and data index 4.
                val indexAdjustedForRange = rangeIndex - visibleJobCardsRange.start
                // getOrNull skips indices that visibleItemsInfo does not cover instead of throwing.
                viewState.layoutInfo.visibleItemsInfo.getOrNull(indexAdjustedForRange)?.apply {
                    // Items whose keys lack the job card prefix are skipped and produce no
                    // impression.
                    if (key.toString()
                            .startsWith(ListItemType.JobCard.keyPrefix())
                    ) {
                        impressions.add(
                            FreshJobViewAttributes(
                                item = lazyPagingItems.peek(indexAdjustedForTopOfListHeaders),
                                top = this.offset,
                                height = this.size,
                                dataIndex = indexAdjustedForTopOfListHeaders,
                                positionType = PositionType.fromRangeIndex(
                                    visibleJobCardsRange,
                                    rangeIndex
                                )
                            )
                        )
                    }
                }
            }

            // Nothing is sent when no job card is on screen in this pass.
            if (impressions.isNotEmpty()) {
                impressionDispatcher.dispatchImpressions(
                    timestamp,
                    impressions,
                    viewState.visibleCount()
                )
            }
        }
    }

    /**
     * Viewport length in pixels (end offset minus start offset), not a count of items.
     */
    private fun LazyListState.visibleCount(): Int = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset

    /**
     * Spans the first to the last entry of visibleItemsInfo, which also takes in items only partly
     * on screen; an empty visibleItemsInfo yields IntRange.EMPTY.
     */
    private fun LazyListState.visibleRange(): IntRange {
        val firstFullyVisibleElement = layoutInfo.visibleItemsInfo.firstOrNull()
        val start = firstFullyVisibleElement?.index ?: NO_POSITION
        val lastFullyVisibleElement = layoutInfo.visibleItemsInfo.lastOrNull()
        val end = lastFullyVisibleElement?.index ?: NO_POSITION
        val range = IntRange(start, end)
        return if (range.isValid) range else IntRange.EMPTY
    }

    private val IntRange.isValid: Boolean get() =
        start != NO_POSITION && endInclusive != NO_POSITION

    private companion object {
        /**
         * Polling interval in milliseconds, used both before the first pass and between passes.
         */
        const val KEEP_ALIVE = 250L
        const val NO_POSITION = -1
    }
}
