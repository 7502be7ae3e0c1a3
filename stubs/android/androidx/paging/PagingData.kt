/*
 * Stand-in for androidx.paging.PagingData, Pager, PagingConfig and their operators (paging-common),
 * which the registry here does not serve: only the members the app's code uses. A PagingData is
 * the list loaded so far (growing page by page) plus a way to ask its source for the next page.
 */
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/** The items loaded so far; [endReached] once the source has no next page, [error] if a load failed. */
data class PagingSnapshot<T : Any>(val items: List<T>, val endReached: Boolean, val error: Throwable? = null)

class PagingData<T : Any> internal constructor(
    internal val snapshots: Flow<PagingSnapshot<T>>,
    /** Asks the source to load its next page (ignored while one loads or after the end). */
    internal val loadNext: () -> Unit,
) {
    companion object {
        fun <T : Any> empty(): PagingData<T> = from(emptyList())

        fun <T : Any> from(data: List<T>): PagingData<T> =
            PagingData(flowOf(PagingSnapshot(data, endReached = true)), {})
    }
}

fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> =
    PagingData(snapshots.map { s -> PagingSnapshot(s.items.map { transform(it) }, s.endReached, s.error) }, loadNext)

/**
 * Puts the separator [generator] returns between each two items, before the first (before = null)
 * and, once the end is reached, after the last (after = null).
 */
fun <T : R, R : Any> PagingData<T>.insertSeparators(generator: suspend (T?, T?) -> R?): PagingData<R> =
    PagingData(
        snapshots.map { s ->
            val out = mutableListOf<R>()
            var before: T? = null
            for (item in s.items) {
                generator(before, item)?.let { out += it }
                out += item
                before = item
            }
            if (s.endReached && before != null) generator(before, null)?.let { out += it }
            PagingSnapshot(out, s.endReached, s.error)
        },
        loadNext,
    )

/** Keeps the loaded pages in [scope], so a new collector sees them without loading again. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    map { data -> PagingData(data.snapshots.shareIn(scope, SharingStarted.Lazily, 1), data.loadNext) }
        .shareIn(scope, SharingStarted.Lazily, 1)

class PagingConfig(val pageSize: Int, val prefetchDistance: Int = pageSize)

/** Loads pages from the source [pagingSourceFactory] makes, starting at [initialKey]. */
class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    private val initialKey: Key? = null,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = flowOf(Unit).map {
        val requests = Channel<Unit>(Channel.CONFLATED)
        val snapshots = channelFlow {
            val source = pagingSourceFactory()
            val pages = mutableListOf<PagingSource.LoadResult.Page<Key, Value>>()
            var key: Key? = initialKey
            var first = true
            launch {
                while (true) {
                    if (!first) requests.receive()
                    val result = source.load(PagingSource.LoadParams(if (first) initialKey else key, config.pageSize))
                    first = false
                    when (result) {
                        is PagingSource.LoadResult.Page -> {
                            pages += result
                            key = result.nextKey
                            send(PagingSnapshot(pages.flatMap { it.data }, endReached = key == null))
                            if (key == null) break
                        }
                        is PagingSource.LoadResult.Error -> {
                            send(PagingSnapshot(pages.flatMap { it.data }, endReached = true, error = result.throwable))
                            break
                        }
                    }
                }
            }
        }
        PagingData(snapshots) { requests.trySend(Unit) }
    }
}
