/*
 * Stand-in for androidx.paging.compose (paging-compose), which the registry here does not serve:
 * only the members the app's code uses. Collects a PagingData flow of the paging stand-in into
 * Compose state; reading an item near the end of what is loaded asks for the next page.
 */
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LazyPagingItems<T : Any> internal constructor() {
    internal var snapshot: PagingSnapshot<T>? by mutableStateOf(null)
    internal var loadNext: () -> Unit = {}

    val itemCount: Int get() = snapshot?.items?.size ?: 0

    /** Loading until the first page came; an error if a load failed; otherwise not loading. */
    val loadState: LoadStates
        get() {
            val current = snapshot
            val state = when {
                current == null -> LoadState.Loading
                current.error != null -> LoadState.Error(current.error)
                else -> LoadState.NotLoading(current.endReached)
            }
            return LoadStates(refresh = state)
        }

    /** The item at [index] without asking for the next page. */
    fun peek(index: Int): T? = snapshot?.items?.getOrNull(index)

    operator fun get(index: Int): T? {
        val current = snapshot ?: return null
        if (index >= current.items.size - 1 && !current.endReached) loadNext()
        return current.items.getOrNull(index)
    }
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(items) {
        collectLatest { data ->
            items.loadNext = data.loadNext
            data.snapshots.collect { items.snapshot = it }
        }
    }
    return items
}
