package si

import com.dorvodex.android.ng.domain.Job
import jobs.cache.JobEngagementCache

/** Gives jobs the engagement (saved, applied) the engagement cache holds for them now. */
class SyncJobs(private val jobEngagementCache: JobEngagementCache) {
    fun sync(jobs: List<Job>): List<Job> = jobs.map { job ->
        if (jobEngagementCache.hasEngagement(job.id)) job.copy(userParam = jobEngagementCache.getEngagement(job.id)) else job
    }
}
