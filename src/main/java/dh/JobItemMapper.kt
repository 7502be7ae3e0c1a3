package dh

import com.dorvodex.android.features.common.presentation.viewmodel.JobListViewModel
import vi.JobItem

/** Builds a job list's cards; with one-click apply, profile-apply jobs apply from the card. */
class JobItemMapper(private val isOneClickApplyEnabled: Boolean) {
    fun map(viewModel: JobListViewModel): List<JobItem> = buildItems(viewModel, null, false)

    /** The cards, with [jobId]'s shown as applying while [loading]. */
    fun buildItems(viewModel: JobListViewModel, jobId: String?, loading: Boolean): List<JobItem> =
        viewModel.jobs.map { job ->
            JobItem(job, isApplying = loading && job.id == jobId, isOneClickApply = isOneClickApplyEnabled && job.content.isOneClick)
        }
}
