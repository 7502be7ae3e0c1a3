/*
 * Keeps the locally stored recent searches current. refresh asks the store for its cache state and
 * picks one of three actions: an incremental fetch since the last sync, a full server fetch
 * trimmed to five entries, or nothing. Results always go through the store, and both fetch paths
 * suspend on the repository's deferred results.
 */
package app.recentsearches

import com.dorvodex.android.ng.domain.RecentSearch
import repository.RecentSearchRepository
import store.RecentSearchStore
import store.RecentSearchStore.CacheState
import logging.Logger
import tracking.RecentSearchTracker
import user.CurrentUserProvider

class RecentSearchesManager(private val store: RecentSearchStore, private val repository: RecentSearchRepository) {

    /**
     * Keeps only the first five entries. For example, with seven entries the last two are deleted
     * through the repository, the delete result is tracked, and the first five are returned. Lists
     * of five or fewer are returned unchanged.
     */
    private fun trimRecentSearches(list: List<RecentSearch>): List<RecentSearch> {
        val MAX_LOCAL_HISTORY: Int = 5
        var recentSearches: List<RecentSearch> = list
        if (recentSearches.size > MAX_LOCAL_HISTORY) {
            Logger.log("There are more than $MAX_LOCAL_HISTORY recent searches in DB", recentSearches.toString())
            RecentSearchTracker.track(repository.deleteRecentSearches(recentSearches.drop(MAX_LOCAL_HISTORY)))
            recentSearches = recentSearches.take(MAX_LOCAL_HISTORY)
        }
        return recentSearches
    }

    /**
     * Asks only for searches changed since the store's last sync time and saves them without
     * trimming.
     */
    private suspend fun fetchRecentSearches() =
            store.saveRecentSearches(repository.fetchRecentSearchesAsync(store.lastSyncTime()).await())

    private suspend fun fetchRecentSearchesFromServer() {
        // Nothing in this class clears the fetching mark if the request below throws.
        store.markFetching()
        val siteId = CurrentUserProvider.currentSiteId()
        store.saveRecentSearches(trimRecentSearches(repository.fetchRecentSearchesFromServer(siteId).await()))
    }

    /**
     * Exceptions from either fetch propagate to the caller, and DataReady does no work.
     */
    suspend fun refresh() =
        when (store.cacheState()) {
            CacheState.JobCountExpired -> fetchRecentSearches()
            CacheState.DataExpired -> fetchRecentSearchesFromServer()
            CacheState.DataReady -> {}
        }
}
