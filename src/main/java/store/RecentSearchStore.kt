package store

import com.dorvodex.android.ng.domain.RecentSearch
import java.time.Clock

/**
 * The recent searches in memory, with their job counts and how fresh they are.
 */
class RecentSearchStore(private val clock: Clock) {

    enum class CacheState { JobCountExpired, DataExpired, DataReady }

    private var searches: List<RecentSearch> = emptyList()
    private var lastSyncTime = 0L
    private var fetching = false
    private var countsChanged = false

    /** Loaded never: DataExpired; a search added or counts older than [JOB_COUNT_TTL_MS]: JobCountExpired. */
    @Synchronized
    fun cacheState(): CacheState = when {
        fetching -> CacheState.DataReady
        lastSyncTime == 0L -> CacheState.DataExpired
        countsChanged || clock.millis() - lastSyncTime > JOB_COUNT_TTL_MS -> CacheState.JobCountExpired
        else -> CacheState.DataReady
    }

    @Synchronized
    fun markFetching() {
        fetching = true
    }

    @Synchronized
    fun saveRecentSearches(list: List<RecentSearch>) {
        searches = list
        lastSyncTime = clock.millis()
        fetching = false
        countsChanged = false
    }

    @Synchronized
    fun lastSyncTime(): Long = lastSyncTime

    @Synchronized
    fun getSearches(): List<RecentSearch> = searches

    /** Puts [search] first; the oldest search leaves when more than [MAX_SEARCHES] are kept. */
    @Synchronized
    fun save(search: RecentSearch) {
        searches = (listOf(search) + searches.filter { it != search }).take(MAX_SEARCHES)
        countsChanged = true
    }

    companion object {
        const val MAX_SEARCHES = 5
        const val JOB_COUNT_TTL_MS = 5 * 60 * 1000L
    }
}
