package matching

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.onplatform.mapping.OnPlatformJobMapper
import com.dorvodex.android.features.onplatform.data.network.OnPlatformMatchingService
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import usecase.MatchingResultItem
import user.UserRepository

/**
 * The jobs the server matched to the user's profile, paged. Each page goes to the job caches, so
 * saving or applying reaches the rows shown.
 */
class GetOnPlatformMatchingJobs(
    private val service: OnPlatformMatchingService,
    private val mapper: OnPlatformJobMapper,
    private val userRepository: UserRepository,
    private val jobEngagementCache: JobEngagementCache,
    private val jobListingCache: JobListingCache,
) {
    operator fun invoke(userId: String): Flow<PagingData<MatchingResultItem>> =
        Pager(PagingConfig(PAGE_SIZE)) { MatchesPagingSource(userId) }.flow

    private inner class MatchesPagingSource(private val userId: String) : PagingSource<Int, MatchingResultItem>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MatchingResultItem> {
            val page = params.key ?: 1
            return try {
                val response = service.getMatches(userId, userRepository.siteId, page, PAGE_SIZE)
                jobListingCache.putOnPlatformMatches(response)
                jobEngagementCache.putOnPlatformMatches(response)
                val items = mapper.mapResponse(response, SearchContext(SourcePages.OnPlatformMatches))
                val hasMore = page * response.paging.pageSize < response.paging.totalCount
                LoadResult.Page(items, prevKey = null, nextKey = if (hasMore && response.jobs.isNotEmpty()) page + 1 else null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, MatchingResultItem>): Int? = null
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
