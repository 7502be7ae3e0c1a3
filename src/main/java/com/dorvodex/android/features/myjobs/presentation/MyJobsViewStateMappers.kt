package com.dorvodex.android.features.myjobs.presentation

import jobs.MyJob
import myjobs.JobTab
import resource.Resource

/**
 * A loaded list replaces what was shown; a reload that is running or failed keeps a shown list.
 */
class MyJobViewStateMapper {
    fun map(result: Resource<List<MyJob>>, currentViewState: MyJobsViewState, screen: JobTab): MyJobsViewState =
        when (result) {
            is Resource.ResourceSuccess -> MyJobsViewState.Jobs(
                jobs = result.data,
                showApplyReminder = screen == JobTab.SavedJobs &&
                    (currentViewState as? MyJobsViewState.Jobs)?.showApplyReminder == true
            )
            is Resource.ResourceLoading ->
                currentViewState as? MyJobsViewState.Jobs ?: MyJobsViewState.Loading
            is Resource.ResourceError ->
                currentViewState as? MyJobsViewState.Jobs ?: MyJobsViewState.Error(result.error)
        }
}

/**
 * A job unsaved on the server leaves the shown list at once.
 */
class SavedJobViewStateMapper {
    fun map(result: Resource<*>, currentViewState: MyJobsViewState, jobId: String, saved: Boolean): MyJobsViewState =
        if (result is Resource.ResourceSuccess && !saved && currentViewState is MyJobsViewState.Jobs) {
            currentViewState.copy(jobs = currentViewState.jobs.filterNot { it.details.id == jobId })
        } else {
            currentViewState
        }
}

/**
 * Shows the reminder to apply over a shown list of saved jobs.
 */
class ReminderViewStateMapper {
    fun map(result: Resource<Boolean>, currentViewState: MyJobsViewState): MyJobsViewState =
        if (result is Resource.ResourceSuccess && currentViewState is MyJobsViewState.Jobs) {
            currentViewState.copy(showApplyReminder = result.data)
        } else {
            currentViewState
        }
}
