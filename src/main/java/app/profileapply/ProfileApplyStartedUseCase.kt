package app.profileapply

import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import jobs.cache.JobListingCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.data.ProfileRepository

/**
 * Tells the server that a profile application to a job has started, from [SourcePage] on a screen.
 * The advertiser is the one of the cached listing, as for the application itself; a failed call is
 * not retried.
 */
class ProfileApplyStartedUseCase(
    private val profileRepository: ProfileRepository,
    private val jobListingCache: JobListingCache,
    private val scope: CoroutineScope,
) {
    fun execute(jobId: String, siteId: String, sourcePage: SourcePage, screen: Screen) =
        invoke(jobId, siteId, sourcePage, screen)

    /**
     * country: the site the job is listed on; the server's start request does not carry it.
     */
    operator fun invoke(jobId: String, country: String, sourcePage: SourcePage, screen: Screen) {
        val advertiserId = jobListingCache.getListing(jobId).advertiser
        scope.launch {
            runCatching { profileRepository.startProfileApply(jobId, advertiserId, sourcePage, screen) }
        }
    }
}
