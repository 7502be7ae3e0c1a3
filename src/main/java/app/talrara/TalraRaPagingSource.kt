/*
 * Serves job search results page by page for the Paging library. load takes the key, or the params
 * set through withParams when there is none, and builds a request from them. It stores the raw
 * response in both caches, maps it into jobs, tracks a search event and returns a page whose
 * neighbour keys are copies with pageNo shifted by one. withParams must run before the first
 * keyless load.
 */
package app.talrara

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.jobsearch.mapping.JobSearchMapper
import com.dorvodex.android.analytics.Analytica
import com.dorvodex.android.features.search.data.network.TalraRaRequestAttributes
import com.dorvodex.android.features.search.data.network.TalraRaRequestBody
import com.dorvodex.android.features.search.data.network.JobSearchService
import com.dorvodex.android.features.search.data.network.Query
import search.JobWithTracking
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache

class TalraRaPagingSource(
    private val service: JobSearchService,
    private val jobContentStore: JobListingCache,
    private val userParamStore: JobEngagementCache,
    private val jobSearchConverter: JobSearchMapper
) : PagingSource<TalraRaParams, JobWithTracking>() {

    /**
     * Read only when load receives a null key. Reading it before withParams throws, and the catch
     * in load turns that into an error result.
     */
    private lateinit var param: TalraRaParams

    override suspend fun load(params: LoadParams<TalraRaParams>): LoadResult<TalraRaParams, JobWithTracking> {
        return try {
            // Without a key, the params given to withParams are used
            val feedParams = params.key ?: param

            // Each recent search becomes one query in the request.
            val queryParams = feedParams.params.map { Query.from(it) }
            val attributes = TalraRaRequestAttributes(queryParams, feedParams.pageNo, feedParams.pageSize, feedParams.searchId)
            val data = TalraRaRequestBody(attributes)
            val response = service.getTalraRa(feedParams.siteId, data)
            // Both caches receive the raw response before it is mapped.
            jobContentStore.putSearchResults(response)
            userParamStore.putSearchResults(response)

            val jobSearchResponse = jobSearchConverter.mapSearchResponse(feedParams.context, response)
            Analytica.SearchEvent(jobSearchResponse).track()

            // For pageNo 3 the keys carry pageNo 2 and 4. Page 1 or lower has no previous key, and
            // an empty response data list ends paging.
            LoadResult.Page(
                data = jobSearchResponse.jobs,
                prevKey = if (feedParams.pageNo <= 1) null else feedParams.copy(pageNo = feedParams.pageNo - 1),
                nextKey = if (response.data.isEmpty()) null else feedParams.copy(pageNo = feedParams.pageNo + 1)
            )
        } catch (e: Exception) {
            // Any failure, whether from the network, the mapper or the caches, is returned as an
            // error result instead of being thrown.
            LoadResult.Error(e)
        }
    }

    /**
     * Recovers the page nearest the anchor by stepping back from its neighbour keys. A previous
     * key with pageNo 2 gives 3, and a next key with pageNo 5 gives 4. With no anchor or no keys
     * the result is null.
     */
    override fun getRefreshKey(state: PagingState<TalraRaParams, JobWithTracking>) =
            state.anchorPosition?.let { anchorPosition ->
                state.closestPageToPosition(anchorPosition)?.let { closestPage ->
                    when {
                        closestPage.prevKey != null -> closestPage.prevKey!!.copy(pageNo = closestPage.prevKey!!.pageNo + 1)
                        closestPage.nextKey != null -> closestPage.nextKey!!.copy(pageNo = closestPage.nextKey!!.pageNo - 1)
                        else -> null
                    }
                }
            }

    /**
     * Returns the same instance so it can be chained where the source is created.
     */
    fun withParams(param: TalraRaParams):TalraRaPagingSource {
        this.param = param
        return this
    }
}
