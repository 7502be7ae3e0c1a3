/*
 * Turns a profile apply into a flow of resource states: loading first, then the url the profile
 * repository returns, or an error if either step throws.
 */
package jobapply

import com.dorvodex.android.ng.domain.SourcePage
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import profile.data.ProfileRepository
import resource.Resource

/**
 * Applies to a job with the user's profile (profile apply); the result is the application's url.
 *
 */
class SubmitApplication(
    private val profileRepository: ProfileRepository,
    private val jobListingCache: JobListingCache,
    private val jobEngagementCache: JobEngagementCache,
) {
    operator fun invoke(jobId: String, siteId: String, sourcePage: SourcePage): Flow<Resource<String>> = flow {
        emit(Resource.ResourceLoading())
        // The advertiser comes from the listing cache, and anything getListing throws is caught
        // below and emitted as an error.
        val advertiserId = jobListingCache.getListing(jobId).advertiser
        val url = profileRepository.applyProfile(jobId, advertiserId, sourcePage, sourcePage.screen)
        emit(Resource.ResourceSuccess(url))
    }.catch { emit(Resource.ResourceError(it)) }
}
