/*
 * Runs job searches and exposes their states, keeping the latest successful result so that later
 * engagement changes can be applied to it. search() performs either a query search or a parameter
 * search on the IO dispatcher and emits loading, then success or error. Each state is pushed into
 * a replaying shared flow, and successes become the current search under a mutex.
 * observeSearchState() merges those states with a flow built from engagement updates, which are
 * filtered to jobs in the current search, applied to it and re-emitted. Engagement updates produce
 * output only after a search has succeeded.
 */
package app.search

import app.analytics.impression.SearchAnalyticsTracker
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchContext
import dispatch.AppDispatchers
import com.dorvodex.android.ng.domain.JobEngagement
import jobs.cache.JobEngagementCache
import metrics.UserMetricsRepository
import repository.RecentSearchRepository
import store.RecentSearchStore
import repository.SearchRepository
import resource.Resource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SearchController(
    private val analytics: SearchAnalyticsTracker,
    private val searchRepository: SearchRepository,
    private val userParamStore: JobEngagementCache,
    private val dispatcher: AppDispatchers,
    private val recentSearchRepository: RecentSearchRepository,
    private val recentSearchStore: RecentSearchStore,
    private val userMetricsRepository: UserMetricsRepository
) {
    private var currentSearch: JobSearch? = null

    /**
     * Replays the latest state to new observers. With no extra buffer and DROP_OLDEST, tryEmit
     * always succeeds by overwriting the replayed value.
     */
    private val searchEvents =
        MutableSharedFlow<Resource<JobSearch>>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    private val searchMutex = Mutex()

    fun observeSearchState(): Flow<Resource<JobSearch>?> {
        // Only the engagement-driven branch is deduplicated, so identical consecutive updated
        // searches are dropped while every search state passes through.
        return merge(searchEvents, createSearchFlow().distinctUntilChanged())
    }

    private fun createSearchFlow(): Flow<Resource<JobSearch>?> {
        return userParamStore.updateFlow
            .searchFlow()
            .searchResultFlow()
    }

    private fun Flow<JobEngagement>.searchFlow(): Flow<JobEngagement> {
        return SearchJobFlow(this)
    }

    private fun Flow<JobEngagement>.searchResultFlow(): Flow<Resource<JobSearch>?> {
        return SearchResultFlow(this)
    }

    fun search(inputs: SearchInputs): Flow<Resource<JobSearch>> {
        return channelFlow {
            runOnDispatcher {
                val query = inputs.query
                // A query search skips the metrics refresh, search analytics and recent-search
                // saving that the parameter path performs.
                if (query != null) {
                    searchQuery(query, inputs.context)
                } else {
                    userMetricsRepository.refresh()
                    searchWithParams(inputs.params, inputs.context)
                }
            }
        }.onEach { movieState ->
            searchEvents.tryEmit(movieState)
            if (movieState is Resource.ResourceSuccess) {
                // A success with null data leaves the previous current search in place.
                movieState.data?.let { updateSearch(it) }
            }
        }
    }

    private suspend fun ProducerScope<Resource<JobSearch>>.runOnDispatcher(
        block: suspend () -> JobSearch
    ) {
        withContext(dispatcher.io()) {
            // Loading is sent before the work starts. Any Throwable from the block becomes an
            // error state, and results are tracked only when the block returns.
            trySend(Resource.ResourceLoading())
            try {
                val search = block()
                analytics.trackSearchResults(search)
                trySend(Resource.ResourceSuccess(search))
            } catch (t: Throwable) {
                trySend(Resource.ResourceError(t))
            }
        }
    }

    private suspend fun searchWithParams(params: SearchParams, context: SearchContext): JobSearch {
        analytics.trackSearch(params, context)
        return searchRepository.search(params, context).also { search ->
            saveRecentSearch(search)
        }
    }

    private suspend fun searchQuery(query: String, context: SearchContext): JobSearch {
        return searchRepository.searchByQuery(query, context)
    }

    private suspend fun updateSearch(search: JobSearch?) {
        searchMutex.withLock {
            currentSearch = search
        }
    }

    private fun saveRecentSearch(search: JobSearch) {
        val recentSearch = RecentSearch(
            siteId = search.searchParams.siteId,
            keywords = search.searchParams.keywords,
            location = search.searchParams.location,
            stamps = search.timeStamps
        )
        // The snapshot is taken before saving so it can be compared with the store's contents
        // afterwards.
        val recentSearches = recentSearchStore.getSearches()
        recentSearchStore.save(recentSearch)
        val storedSearches = recentSearchStore.getSearches()
        // If the last entry of the earlier list is gone after saving, the repository
        // swaps it for the new search. Otherwise the new search is inserted, and an empty store
        // always inserts.
        if (recentSearches.isNotEmpty() && recentSearches.last() !in storedSearches) {
            recentSearchRepository.replace(recentSearch, recentSearches.last())
        } else {
            recentSearchRepository.insert(recentSearch)
        }
    }

    /**
     * These wrappers collect upstream lazily, so filtering and updating run separately for each
     * collector of observeSearchState.
     */
    private inner class SearchJobFlow(private val upstream: Flow<JobEngagement>) : Flow<JobEngagement> {
        override suspend fun collect(collector: FlowCollector<JobEngagement>) {
            upstream.collect(SearchJobFlowCollector(collector))
        }
    }

    private inner class SearchJobFlowCollector(private val downstream: FlowCollector<JobEngagement>) :
        FlowCollector<JobEngagement> {

        override suspend fun emit(value: JobEngagement) {
            // Drops engagements whose id matches no job in the current search, including every
            // engagement while no search has succeeded.
            if (currentSearch?.findJobOrNull(value.id) != null) {
                downstream.emit(value)
            }
        }
    }

    private inner class SearchResultFlow(private val upstream: Flow<JobEngagement>) : Flow<Resource<JobSearch>?> {
        override suspend fun collect(collector: FlowCollector<Resource<JobSearch>?>) {
            upstream.collect(SearchResultFlowCollector(collector))
        }
    }

    private inner class SearchResultFlowCollector(private val downstream: FlowCollector<Resource<JobSearch>?>) :
        FlowCollector<JobEngagement> {

        override suspend fun emit(value: JobEngagement) {
            // The update and the reassignment run under the same lock as updateSearch. A new
            // search result therefore cannot be overwritten by an update computed from the old
            // one.
            val newSearch = searchMutex.withLock {
                currentSearch?.updateJob(value.id) { job ->
                    job.copy(
                        userParam = job.userParam.copy(
                            isSaved = value.isSaved,
                            userEngagementState = value.userEngagementState
                        )
                    )
                }.also { currentSearch = it }
            }
            // Wraps the updated search as a success, or emits null when there is no current search
            // to update.
            downstream.emit(newSearch?.let { Resource.ResourceSuccess(it) })
        }
    }
}
