package usecases

import com.dorvodex.android.features.jobdetail.data.network.JobDetailApi
import com.dorvodex.android.features.jobdetail.data.network.mapper.ApiJobDetailMapper
import com.dorvodex.android.ng.domain.JobEngagement
import jobdetailstate.JobDetailState
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Loads a job's detail (GET jobs/{jobId}) on the given site, with the search it was opened from;
 * the user's saved flag comes from the server's answer, or [isSaved] when it gives none. The job goes
 * to the listing and engagement caches, which the screens it is opened from read.
 */
class GetJobDetailData(
    private val jobDetailApi: JobDetailApi,
    private val apiJobDetailMapper: ApiJobDetailMapper,
    private val jobListingCache: JobListingCache,
    private val jobEngagementCache: JobEngagementCache,
) {
    fun load(id: String, source: String, keyword: String?, location: String?, isSaved: Boolean): Flow<Resource<JobDetailState>> =
        flow<Resource<JobDetailState>> {
            emit(Resource.ResourceLoading())
            val response = jobDetailApi.getJobDetail(id, source, keyword.orEmpty(), location.orEmpty())
            jobListingCache.putJobDetail(response, isLiveJob = false)
            jobEngagementCache.putJobDetail(response)
            val engagement = JobEngagement(id = response.data.id, isSaved = response.data.attributes.isSaved ?: isSaved)
            emit(Resource.ResourceSuccess(JobDetailState(apiJobDetailMapper.mapToDomain(response, engagement, source))))
        }.catch { emit(Resource.ResourceError(it)) }
}
