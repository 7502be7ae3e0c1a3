/*
 * Turns related-job items into ViewState.RelatedJobs items whose apply and save callbacks are
 * bound to each job and its tracking parameters. toViewState builds the whole state.
 * applyJobSaveStatus rebuilds only the items from a fresh list, so the saved flags follow the
 * jobs' current user parameters.
 */
package relatedjobsui

import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import jobitems.RelatedJobItem
import submittedstate.ViewState

/** Builds the related-jobs list of the application-submitted screen. */
class RelatedJobsViewStateMapper {
    /**
     * The view-all entry shows only when search inputs are given, and surveyCompleted is false
     * unless passed.
     */
    fun toViewState(
        relatedJobs: List<RelatedJobItem>,
        filters: SearchInputs?,
        onApplySuccess: (Job, JobTrackingParams) -> Unit,
        onSaveJob: (Job, JobTrackingParams) -> Unit,
        surveyCompleted: Boolean = false,
    ): ViewState = ViewState.RelatedJobs(
        items = items(relatedJobs, onApplySuccess, onSaveJob),
        showViewAll = filters != null,
        surveyCompleted = surveyCompleted,
    )

    /** The list with the saved flags of [relatedJobs]; any other state is kept as it is. */
    fun applyJobSaveStatus(
        viewState: ViewState,
        relatedJobs: List<RelatedJobItem>,
        onApplyClicked: (Job, JobTrackingParams) -> Unit,
        onSaveClicked: (Job, JobTrackingParams) -> Unit,
    ): ViewState = when (viewState) {
        is ViewState.RelatedJobs -> viewState.copy(items = items(relatedJobs, onApplyClicked, onSaveClicked))
        else -> viewState
    }

    /**
     * isSaved is read from each job's userParam. Each callback captures its own item, so a tap
     * reports the job it was made for.
     */
    private fun items(
        relatedJobs: List<RelatedJobItem>,
        onApply: (Job, JobTrackingParams) -> Unit,
        onSave: (Job, JobTrackingParams) -> Unit,
    ) = relatedJobs.map { item ->
        ViewState.RelatedJobs.Item(
            job = item.job,
            isSaved = item.job.userParam.isSaved,
            onApply = { onApply(item.job, item.trackingParams) },
            onSave = { onSave(item.job, item.trackingParams) },
        )
    }
}
