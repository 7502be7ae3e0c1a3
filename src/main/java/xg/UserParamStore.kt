package xg

import com.dorvodex.android.ng.domain.JobEngagement
import jobs.cache.JobEngagementCache
import kotlinx.coroutines.flow.Flow

/** The users' engagement with jobs (saved, applied) as it changes. */
class UserParamStore(private val jobEngagementCache: JobEngagementCache) {
    fun observe(): Flow<JobEngagement> = jobEngagementCache.updateFlow
}
