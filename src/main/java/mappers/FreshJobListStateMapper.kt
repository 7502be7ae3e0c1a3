package mappers

import androidx.paging.PagingData
import androidx.paging.map
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.home.presentation.FreshJobsViewModel
import freshjobs.FreshJobListState
import ih.JobListItem
import jobs.cache.JobEngagementCache
import search.JobWithTracking

/**
 * Turns the feed's jobs into its cards. The saved flag comes from the engagement cache when it
 * holds the job, so a save made anywhere shows on the card.
 */
class FreshJobListStateMapper(private val engagementCache: JobEngagementCache) {
    fun map(viewModel: FreshJobsViewModel, page: PagingData<JobWithTracking>): PagingData<FreshJobListState> =
        page.map { (job, trackingParams) ->
            FreshJobListState(
                jobId = job.id,
                title = job.content.title,
                company = job.content.company,
                location = job.content.location,
                isSaved = if (engagementCache.hasEngagement(job.id)) engagementCache.getEngagement(job.id).isSaved else job.userParam.isSaved,
                trackingParams = trackingParams,
                onClick = { viewModel.openJob(job.id, trackingParams) },
                onSaveClick = { viewModel.updateJobSaveStatus(job.id, trackingParams) },
                item = trackingParams.parent.let { JobListItem(job, SearchParams(it.siteId, it.keywords, it.location), trackingParams) },
            )
        }
}
