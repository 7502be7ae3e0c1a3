/*
 * Stand-in for androidx.paging.PagingState (paging-common), which the registry here does not
 * serve: the pages loaded so far and the last position read, for PagingSource.getRefreshKey.
 */
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
) {
    /** The loaded page holding the item at [anchorPosition], or the last page when past the end. */
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        var start = 0
        for (page in pages) {
            if (anchorPosition < start + page.data.size) return page
            start += page.data.size
        }
        return pages.lastOrNull()
    }
}
