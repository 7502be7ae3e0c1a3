package myjobs

import com.dorvodex.android.features.myjobs.data.network.MyJobsApi
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobContent
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import user.UserRepository

/**
 * Loads the jobs the signed-in user applied to. Their listings go to the listing cache and their
 * application states to the engagement cache, which every list showing the jobs reads.
 */
class GetAppliedJobs(
    private val myJobsApi: MyJobsApi,
    private val userRepository: UserRepository,
    private val jobEngagementCache: JobEngagementCache,
    private val jobListingCache: JobListingCache,
) {
    fun execute(): Flow<Resource<List<Job>>> = flow<Resource<List<Job>>> {
        emit(Resource.ResourceLoading())
        val userId = requireNotNull(userRepository.userId) { "Applied jobs need a signed-in user" }
        val response = myJobsApi.getAppliedJobs(userId, userRepository.siteId)
        jobEngagementCache.putMyJobs(response)
        jobListingCache.putMyJobs(response)
        val jobs = response.data.map { job ->
            val attributes = job.attributes
            Job(
                content = JobContent(
                    id = job.id,
                    jobTitle = attributes.title.orEmpty(),
                    company = attributes.employer?.name.orEmpty(),
                    location = attributes.location?.name.orEmpty(),
                    countryCode = attributes.location?.countryCode.orEmpty(),
                    description = attributes.abstract.orEmpty(),
                    isExternal = attributes.isExternal ?: false,
                    isQuickApply = attributes.isQuickApply ?: false,
                    isSponsored = attributes.isSponsored ?: false,
                    hasVideoScreening = attributes.hasVideoScreening ?: false,
                ),
                userParam = jobEngagementCache.getEngagement(job.id)
            )
        }
        emit(Resource.ResourceSuccess(jobs))
    }.catch { emit(Resource.ResourceError(it)) }
}
