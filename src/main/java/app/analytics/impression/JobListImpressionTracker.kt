/*
 * Samples a Compose lazy list every 250 ms while the given scope is active and reports which job
 * cards are on screen. Building the tracker starts the polling coroutine. On each tick it stamps
 * the time from the injected clock and turns the visible job-card rows into ViewAttributes, with
 * data indices shifted by offset. It then hands them, with the viewport height, to the dispatcher.
 */
package app.analytics.impression

import com.dorvodex.android.analytics.impression.JobListImpressionDispatcher
import com.dorvodex.android.analytics.impression.PositionType
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import searchresults.SearchResultItemKey
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

class JobListImpressionTracker(
    private val offset: Int,
    private val impressionDispatcher: JobListImpressionDispatcher,
    private val viewState: LazyListState,
    private val clock: Clock,
    private val scope: CoroutineScope,
) {
    /**
     * Polling starts as soon as the tracker is constructed. Cancelling the scope is what ends the
     * endless loop, because delay throws when its coroutine is cancelled.
     */
    init {
        scope.launch {
            pollImpressions()
        }
    }

    // Checks the visible items every 250 ms for as long as the scope is active.
    private suspend fun pollImpressions() {
        while (true) {
            delay(250)
            yield()
            val currentEpoch = clock.instant().toEpochMilli()
            dispatchVisibleImpressions(epoch = currentEpoch)
        }
    }

    private fun dispatchVisibleImpressions(epoch: Long) {
        if (viewState.layoutInfo.totalItemsCount == 0) return

        val visibleImpressions = mutableListOf<ViewAttributes>()
        val visibleRange = getVisibleRange()
        visibleRange.mapNotNull {
            // Data index excludes the leading offset items; visible items are addressed relative to the range start.
            val index = it - offset
            // For example, with visible indices 3..7 and offset 1, list index 5 reads
            // visibleItemsInfo[2] and gets data index 4.
            val itemInfo: LazyListItemInfo? = viewState.layoutInfo.visibleItemsInfo.getOrNull(it - visibleRange.first)
            itemInfo?.let { info ->
                if (info.key.toString().contains(SearchResultItemKey.JobCard.rawValue)) {
                    visibleImpressions += ViewAttributes(
                        top = info.offset,
                        height = info.size,
                        dataIndex = index,
                        positionType = PositionType.fromRangeIndex(visibleRange, it),
                    )
                }
            }
        }

        // A tick with no visible job card sends nothing to the dispatcher.
        if (visibleImpressions.isNotEmpty()) {
            impressionDispatcher.dispatchImpressions(
                epoch = epoch,
                impressions = visibleImpressions,
                scrollRange = getScrollRange(),
            )
        }
    }

    /**
     * Gives the viewport height in pixels, the end offset minus the start offset, which is sent as
     * the scroll range.
     */
    private fun getScrollRange(): Int {
        return viewState.layoutInfo.viewportEndOffset - viewState.layoutInfo.viewportStartOffset
    }

    private fun getVisibleRange(): IntRange {
        // -1 marks an empty visible list. isValidRange then turns it into IntRange.EMPTY, so the
        // loop above runs zero times.
        val start = viewState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
        val end = viewState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        val visibleRange = IntRange(start, end)
        return if (visibleRange.isValidRange()) {
            visibleRange
        } else {
            IntRange.EMPTY
        }
    }

    private fun IntRange.isValidRange(): Boolean {
        return first != -1 && last != -1
    }

    private companion object
}
