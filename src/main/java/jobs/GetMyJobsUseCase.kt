/*
 * Emits loading, then the user's saved or applied jobs as MyJob rows, or an error. The tab picks
 * the API call. The response fills both caches before the rows are built, so each row's state is
 * read back from the engagement cache.
 */
package jobs

import com.dorvodex.android.features.myjobs.data.network.MyJobsApi
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import myjobs.JobTab
import resource.Resource
import user.UserRepository

/**
 * Loads the signed-in user's saved or applied jobs. The listings go to the listing cache and what the
 * user did with each job to the engagement cache, which every list showing the job reads.
 */
class GetMyJobsUseCase(
    private val myJobsApi: MyJobsApi,
    private val userRepository: UserRepository,
    private val jobEngagementCache: JobEngagementCache,
    private val jobListingCache: JobListingCache,
) {
    operator fun invoke(screen: JobTab): Flow<Resource<List<MyJob>>> = flow<Resource<List<MyJob>>> {
        emit(Resource.ResourceLoading())
        // With no signed-in user, requireNotNull throws IllegalArgumentException, which catch
        // turns into a ResourceError instead of failing the collector.
        val userId = requireNotNull(userRepository.userId) { "My jobs need a signed-in user" }
        val response = when (screen) {
            JobTab.SavedJobs -> myJobsApi.getSavedJobs(userId, userRepository.siteId)
            JobTab.AppliedJobs -> myJobsApi.getAppliedJobs(userId, userRepository.siteId)
        }
        // The caches must be filled before the mapping below, which reads each row's state from
        // the engagement cache; reading first could miss the jobs of this response.
        jobEngagementCache.putMyJobs(response)
        jobListingCache.putMyJobs(response)
        // A job with no employer gets a null company and blind set to true; a missing title
        // becomes an empty string.
        val jobs = response.data.map { job ->
            MyJob(
                details = MyJob.Details(
                    id = job.id,
                    title = job.attributes.title.orEmpty(),
                    company = job.attributes.employer?.name,
                    location = job.attributes.location?.name,
                    blind = job.attributes.employer == null,
                ),
                state = jobEngagementCache.getEngagement(job.id)
            )
        }
        emit(Resource.ResourceSuccess(jobs))
    }.catch { emit(Resource.ResourceError(it)) }
}
