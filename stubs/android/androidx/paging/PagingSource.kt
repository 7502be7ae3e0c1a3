/*
 * Stand-in for androidx.paging.PagingSource (paging-common), which the registry here does not
 * serve: only the members the app's code uses. A source loads one page per key.
 */
package androidx.paging

abstract class PagingSource<Key : Any, Value : Any> {

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    /** The key of the page to load (null for the first load) and how many items to ask for. */
    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
        ) : LoadResult<Key, Value>()

        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }
}
