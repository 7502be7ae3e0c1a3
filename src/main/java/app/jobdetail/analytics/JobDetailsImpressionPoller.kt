/*
 * Polls a Compose lazy list every 250 ms and, when the salary graph row is on screen, forwards its
 * offset, size, index, position type and the viewport height to the view model. Polling starts in
 * the constructor and runs for the lifetime of the given scope.
 */
package app.jobdetail.analytics

import androidx.compose.foundation.lazy.LazyListState
import app.jobdetail.state.JobDetailsItem
import app.jobdetail.state.JobDetailsViewState
import app.jobdetail.viewmodel.JobDetailsViewModel
import com.dorvodex.android.analytics.impression.PositionType
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

// Periodically reports the salary graph's position while it is visible in the job details list.
internal class JobDetailsImpressionPoller(
    private val jobDetailsViewModel: JobDetailsViewModel,
    private val lazyListState: LazyListState,
    private val clock: Clock,
    scope: CoroutineScope,
    private val jobDetailsViewState: JobDetailsViewState
) {
    private companion object {
        const val POLL_INTERVAL_MS = 250L
    }

    /**
     * Constructing the poller starts polling; the loop has no exit, so it ends only when the scope
     * is cancelled.
     */
    init {
        scope.launch {
            pollImpressions()
        }
    }

    private suspend fun pollImpressions() {
        // The first report waits one interval, and yield after each delay gives other coroutines
        // on the dispatcher a turn before the next layout read.
        delay(POLL_INTERVAL_MS)
        yield()
        while (true) {
            val timestamp = clock.instant().toEpochMilli()
            reportVisibleItems(timestamp)
            delay(POLL_INTERVAL_MS)
            yield()
        }
    }

    private fun reportVisibleItems(timestamp: Long) {
        if (lazyListState.layoutInfo.totalItemsCount == 0) return

        // visibleItemsInfo holds only on-screen items, so the absolute index is offset by the
        // first visible one; for example, range 3..6 with dataIndex 5 reads visibleItemsInfo[2].
        val visibleRange = visibleRange()
        visibleRange.forEach { dataIndex ->
            lazyListState.layoutInfo
                .visibleItemsInfo
                .getOrNull(dataIndex - visibleRange.first)
                ?.run {
                    // Compares the item's key with the position of the first SalaryGraph entry in
                    // the view state items, which is -1 when there is none.
                    if (key == findSalaryGraphIndex()) {
                        jobDetailsViewModel.trackSalaryGraphImpression(
                            timestamp,
                            viewAttributes = ViewAttributes(
                                top = offset,
                                height = size,
                                dataIndex = dataIndex,
                                positionType = PositionType.fromRangeIndex(
                                    range = visibleRange,
                                    index = dataIndex,
                                )
                            ),
                            viewportHeight = firstVisibleOffset(),
                        )
                    }
                }
        }
    }

    /**
     * Viewport end minus start, e.g. 1920 - 0 = 1920, sent as the viewport height.
     */
    private fun firstVisibleOffset(): Int =
        lazyListState.layoutInfo.viewportEndOffset - lazyListState.layoutInfo.viewportStartOffset

    private fun findSalaryGraphIndex() =
        jobDetailsViewState.items.indexOfFirst { it is JobDetailsItem.SalaryGraph }

    /**
     * With no visible items both ends are -1, so IntRange.EMPTY is returned and the reporting loop
     * does nothing.
     */
    private fun visibleRange(): IntRange {
        val start = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
        val end = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        return (start..end).takeIf { isValidRange(it) } ?: IntRange.EMPTY
    }

    private fun isValidRange(range: IntRange): Boolean {
        return range.first != -1 && range.last != -1
    }
}
