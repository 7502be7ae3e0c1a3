package jobs

import com.dorvodex.android.ng.domain.Job
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache

/**
 * The job with the given id, as the caches hold it: its listing and the user's engagement with it.
 * Only for ids of jobs already loaded into both caches.
 */
class GetJobForId(
    private val jobListingCache: JobListingCache,
    private val jobEngagementCache: JobEngagementCache,
) {
    operator fun invoke(jobId: String): Job =
        Job(jobListingCache.getListing(jobId), jobEngagementCache.getEngagement(jobId))
}
