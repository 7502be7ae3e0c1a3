/*
 * Maps a Resource of the user's jobs to a list state. It keeps an existing Content state when an
 * error or loading result arrives, so a list already on screen is not replaced. Success results
 * are turned into a header row followed by one row per job.
 */
package app.filter

import app.myjobs.composables.JobSummary
import app.myjobs.model.JobListItem
import app.myjobs.model.JobListState
import com.dorvodex.android.R
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.ng.domain.Job
import resource.Resource

class MyJobScreenMapper {

    private fun mapJobs(
        jobs: List<Job>?,
        currentViewState: JobListState
    ): JobListState {
        return when {
            // Null success data leaves the current state unchanged, while an empty list gives
            // Empty.
            jobs == null -> currentViewState
            jobs.isEmpty() -> JobListState.Empty
            else -> {
                // The header comes first, so 2 jobs give 3 items.
                val items = listOf<JobListItem>(
                    JobListItem.Header(
                        labelRes = R.string.your_jobs,
                        infoRes = R.string.your_jobs_description
                    )
                ) + jobs.map { JobListItem.JobItem(it.content.id, it.toJobSummary()) }
                // canLoadMore is false, so this list is never paged.
                JobListState.Content(false, items)
            }
        }
    }

    /**
     * The content's country code becomes the destination site id in the summary.
     */
    private fun Job.toJobSummary() = JobSummary(
        id = content.id,
        destinationSiteId = content.countryCode,
        title = content.title,
        status = userParam.applicationStatus,
        nextAction = userParam.nextAction
    )

    fun mapScreenData(
        myJobScreenData: Resource<List<Job>>,
        currentViewState: JobListState
    ): JobListState {
        // Both error and loading results keep an existing Content state; otherwise an error
        // becomes Error and loading becomes Idle.
        return when (myJobScreenData) {
            is Resource.ResourceError -> {
                when (currentViewState) {
                    is JobListState.Content -> currentViewState
                    else -> {
                        val errorType = myJobScreenData.error.mapToErrorType()
                        JobListState.Error(errorType)
                    }
                }
            }
            is Resource.ResourceLoading -> when (currentViewState) {
                is JobListState.Content -> currentViewState
                else -> JobListState.Idle
            }
            is Resource.ResourceSuccess -> {
                mapJobs(
                    myJobScreenData.data,
                    currentViewState
                )
            }
        }
    }
}
