package savejob

import com.dorvodex.android.features.myjobs.data.network.MyJobsApi
import jobs.cache.JobEngagementCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException
import user.UserRepository

/**
 * Saves or unsaves a job for the signed-in user. Once the server took it, the engagement cache
 * holds the new state, so every list showing the job follows. The result is the saved state asked
 * for.
 */
class UpdateJobSaved(
    private val myJobsApi: MyJobsApi,
    private val userRepository: UserRepository,
    private val jobEngagementCache: JobEngagementCache,
) {
    operator fun invoke(jobId: String, siteId: String, searchId: String, isSaved: Boolean): Flow<Resource<Boolean>> = flow {
        emit(Resource.ResourceLoading())
        val userId = requireNotNull(userRepository.userId) { "Saving a job needs a signed-in user" }
        val response = if (isSaved) {
            myJobsApi.saveJob(userId, siteId, jobId, searchId)
        } else {
            myJobsApi.deleteJob(userId, jobId, siteId, searchId)
        }
        if (!response.isSuccessful) throw HttpException(response)
        jobEngagementCache.setSaved(jobId, isSaved)
        emit(Resource.ResourceSuccess(isSaved))
    }.catch { emit(Resource.ResourceError(it)) }
}
