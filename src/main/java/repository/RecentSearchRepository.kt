package repository

import com.dorvodex.android.features.recentsearches.data.network.BatchJobCountRequestBody
import com.dorvodex.android.features.recentsearches.data.network.BatchJobCountService
import com.dorvodex.android.ng.domain.RecentSearch
import dispatch.AppDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import logging.Logger
import recentsearch.RecentSearchDao
import user.UserRepository

/**
 * The recent searches kept on the device, with their job counts from the server.
 */
class RecentSearchRepository(
    private val dao: RecentSearchDao,
    private val batchJobCountService: BatchJobCountService,
    private val userRepository: UserRepository,
    private val scope: CoroutineScope,
    private val dispatchers: AppDispatchers,
) {

    fun insert(search: RecentSearch) = dao.insert(search)

    fun replace(search: RecentSearch, old: RecentSearch) {
        dao.delete(listOf(old))
        dao.insert(search)
    }

    /** Returns how many searches were deleted. */
    fun deleteRecentSearches(searches: List<RecentSearch>): Int = dao.delete(searches)

    /** The current site's searches with fresh job counts; [lastSyncTime] is when the counts held were fetched. */
    fun fetchRecentSearchesAsync(lastSyncTime: Long): Deferred<List<RecentSearch>> =
        scope.async(dispatchers.io()) { withJobCounts(userRepository.siteId) }

    fun fetchRecentSearchesFromServer(siteId: String): Deferred<List<RecentSearch>> =
        scope.async(dispatchers.io()) { withJobCounts(siteId) }

    /** A failed count request leaves the searches without counts. */
    private suspend fun withJobCounts(siteId: String): List<RecentSearch> {
        val searches = dao.getRecentSearches(siteId)
        if (searches.isEmpty()) return searches
        val body = BatchJobCountRequestBody(
            searches.map { BatchJobCountRequestBody.Search(it.searchParams.keywords, it.searchParams.location) }
        )
        val counts = try {
            batchJobCountService.getBatchJobCount(siteId, body).data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.d(e, "job counts of recent searches")
            return searches
        }
        return searches.mapIndexed { index, search -> search.copy(jobCount = counts.getOrNull(index)?.count ?: search.jobCount) }
    }
}
