/*
 * Periodically samples which job cards are on screen in a lazy list and reports them as
 * impressions. Construction launches a polling coroutine in the given scope. Every 250 ms it reads
 * the list's layout info, pairs each visible row with the paging item it shows, keeps only job
 * cards, and passes their positions to the dispatcher with a timestamp from the injected clock. No
 * state is kept between samples, so each tick rebuilds everything from the current layout.
 */
package analytics.jobmatch

import com.dorvodex.android.analytics.impression.PositionType
import analytics.ImpressionsListener as ImpressionDispatcher
import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import listing.ListItem
import matchlist.MatchItemType
import java.time.Clock

class ImpressionCollector(
    private val offset: Int,
    private val lazyPagingItems: LazyPagingItems<ListItem>,
    private val dispatcher: ImpressionDispatcher,
    private val viewState: LazyListState,
    private val clock: Clock,
    scope: CoroutineScope,
) {
    // Samples the visible job cards at a fixed interval for as long as the scope lives.
    private suspend fun pollLoop() {
        // The first sample comes one interval after launch, and the loop ends only when the scope
        // is cancelled at a delay or yield.
        delay(Companion.PollIntervalMs)
        yield()
        while (true) {
            val epochMs = clock.instant().toEpochMilli()
            dispatchVisible(epochMs = epochMs)
            delay(Companion.PollIntervalMs)
            yield()
        }
    }

    private fun dispatchVisible(epochMs: Long) {
        val totalJobs = viewState.layoutInfo.totalItemsCount
        if (totalJobs == 0) return

        val visibleRange = visibleRange
        val jobViews = visibleRange
            .mapNotNull { visibleIndex ->
                val dataIndex = visibleIndex - offset
                // Visible indices count every row of the list, so subtracting offset maps them to
                // paging indices; e.g. offset 1 and visible rows 3..6 give data indices 2..5 and
                // list indices 0..3.
                val listIndex = visibleIndex - visibleRange.first
                val bounds = viewState.layoutInfo.visibleItemsInfo.getOrNull(listIndex) ?: return@mapNotNull null
                // peek reads without triggering a page load; indices outside the loaded count give
                // null, and the row is dropped below.
                val listItem = if (dataIndex in 0 until lazyPagingItems.itemCount) lazyPagingItems.peek(dataIndex) else null

                if (bounds.contentType != MatchItemType.JobCard.contentType || listItem !is ListItem.JobListItem) return@mapNotNull null

                MatchJobViewAttributes(
                    item = listItem,
                    top = bounds.offset,
                    height = bounds.size,
                    dataIndex = dataIndex,
                    positionType = PositionType.fromRangeIndex(visibleRange, visibleIndex)
                )
            }
        if (jobViews.isNotEmpty()) {
            dispatcher.dispatchImpressions(
                timestamp = epochMs,
                jobs = jobViews,
                totalVisibleCount = visibleItemCount,
            )
        }
    }

    /**
     * This is the viewport's extent in pixels, not a count of rows.
     */
    private val visibleItemCount: Int get() = viewState.layoutInfo.viewportEndOffset - viewState.layoutInfo.viewportStartOffset

    private val visibleRange: IntRange
        get() {
            val startIndex = viewState.layoutInfo.visibleItemsInfo.firstOrNull()
                ?.index ?: -1
            val endIndex = viewState.layoutInfo.visibleItemsInfo.lastOrNull()
                ?.index ?: -1
            val range = IntRange(startIndex, endIndex)
            return if (range.isValid) range else IntRange.EMPTY
        }

    private val IntRange.isValid get() = first != -1 && last != -1

    init {
        scope.launch { pollLoop() }
    }

    private companion object {
        private const val PollIntervalMs = 250L
    }
}
