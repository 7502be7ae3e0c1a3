package recentsearch

import app.recentsearches.RecentSearchesManager
import com.dorvodex.android.ng.domain.RecentSearch
import store.RecentSearchStore

/**
 * The latest recent searches with their job counts, refreshed first when they are stale.
 */
class GetRecentSearchesUseCase(
    private val manager: RecentSearchesManager,
    private val store: RecentSearchStore,
) {
    suspend fun getRecent(limit: Int): List<RecentSearch> {
        manager.refresh()
        return store.getSearches().take(limit)
    }
}
