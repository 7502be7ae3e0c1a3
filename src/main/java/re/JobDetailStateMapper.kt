/*
 * Turns a Resource of JobDetailState into the JobDetailViewState that the job detail screen
 * renders. Errors go through ErrorMapper with the refresh and dismiss actions, and loading yields
 * a bare loading state. Success derives the saved, apply and website-button flags and an ordered
 * item list: job info, employer rating and description, then an optional related-search header
 * with its entries. withSalarySuggestion is applied afterwards to an existing state and slots a
 * salary suggestion in before that header.
 */
package re

import salary.SalaryFormatter
import salary.formatSalary
import Qd.DescriptionFormatter
import com.dorvodex.android.R
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.ng.domain.JobDetail
import ui.jobs.ErrorMapper
import com.dorvodex.android.ng.domain.JobContent
import resource.Resource
import pg.SalarySuggestionViewState
import jobdetailstate.JobDetailState
import se.JobDetailItem
import se.JobDetailViewState

internal class JobDetailStateMapper(
    private val errorViewStateMapper: ErrorMapper,
    private val salaryFormatter: SalaryFormatter,
) {

    /**
     * Works on a copy of the item list made with toMutableList, so the passed-in state's list is
     * left untouched and a new state is returned.
     */
    fun withSalarySuggestion(
        currentJobDetailViewState: JobDetailViewState,
        salarySuggestionViewState: SalarySuggestionViewState
    ): JobDetailViewState {
        return currentJobDetailViewState.copy(
            items = currentJobDetailViewState.items.toMutableList().apply {
                insertSalarySuggestion(JobDetailItem.SalarySuggestion(salarySuggestionViewState))
            }
        )
    }

    fun mapInputToState(
        input: Resource<JobDetailState>,
        refreshAction: () -> Unit,
        dismissAction: () -> Unit
    ): JobDetailViewState {
        return when (input) {
            is Resource.ResourceError -> createErrorState(input, refreshAction, dismissAction)
            is Resource.ResourceLoading -> createLoadingState()
            is Resource.ResourceSuccess -> {
                // data is force-unwrapped, so a success carrying null data throws a
                // NullPointerException here.
                val jobDetail = input.data!!.jobDetail
                val isJobSaved = jobDetail.job.userParam.isSaved
                val isExternalApply = jobDetail.job.content.isExternalApply
                // Both the title and companyWebsite must be non-blank; the == true check turns a
                // null website into false.
                val isCompanyWebsiteButtonVisible = jobDetail.job.content.title.isNotBlank() &&
                        jobDetail.job.content.companyWebsite?.isNotBlank() == true
                // External-apply jobs are disabled when sponsored or already applied, while other
                // jobs are disabled only when sponsored. For example, an external job that is not
                // sponsored but already applied gives false.
                val isApplyButtonEnabled = if (jobDetail.job.content.isExternalApply) {
                    !jobDetail.job.content.isSponsored && !jobDetail.job.userParam.userEngagementState.isApplied
                } else {
                    !jobDetail.job.content.isSponsored
                }

                // Content items always come first, so any related-search header lands after the
                // description.
                val items = buildContentItems(jobDetail.job.content) + buildRelatedSearchItems(jobDetail)

                // External apply picks the applied or unapplied external label; otherwise
                // R.string.button_apply is used whatever isApplied says.
                val buttonLabel = resolveButtonLabel(isExternalApply, jobDetail.job.userParam.userEngagementState.isApplied)

                JobDetailViewState(
                    jobIsSaved = isJobSaved,
                    applyOnly = isExternalApply,
                    isCompanyWebsiteButtonVisible = isCompanyWebsiteButtonVisible,
                    isApplyButtonEnabled = isApplyButtonEnabled,
                    applyButtonVisible = true,
                    buttonLabelResId = buttonLabel,
                    items = items,
                )
            }
        }
    }

    private fun buildContentItems(content: JobContent): List<JobDetailItem> {
        val items = mutableListOf<JobDetailItem>()
        items.add(toJobInfoItem(content))
        items.add(JobDetailItem.EmployerRating(content.rating, content.ratingCount))
        items.add(toDescriptionItems(content))
        return items
    }

    private fun buildRelatedSearchItems(jobDetail: JobDetail): List<JobDetailItem> {
        val relatedSearches = jobDetail.relatedSearches
        // With no related searches no header is emitted, which makes insertSalarySuggestion append
        // to the end.
        return if (relatedSearches.isEmpty()) {
            emptyList()
        } else {
            val relatedSearchesItems = relatedSearches.map { JobDetailItem.RelatedSearch(it) }.toMutableList<JobDetailItem>()
            // The header goes to index 0, ahead of its entries; two searches give header, search,
            // search.
            relatedSearchesItems.add(0, JobDetailItem.RelatedSearchesHeader)
            relatedSearchesItems
        }
    }

    /**
     * titleResId is null when the salary is not disclosed, and a null result from formatSalary
     * becomes an empty string.
     */
    private fun toJobInfoItem(content: JobContent) = JobDetailItem.JobInfo(
        titleResId = getTitleResId(content.isSalaryDisclosed),
        isSponsored = content.isSponsored,
        jobTitle = content.title,
        company = content.company,
        location = content.location,
        description = content.description,
        salary = formatSalary(content.salary, salaryFormatter, content.currency) ?: ""
    )

    /**
     * A null aboutCompany is formatted as an empty string.
     */
    private fun toDescriptionItems(content: JobContent) = JobDetailItem.Description(
        formattedDescription = DescriptionFormatter.format(content.aboutCompany ?: "")
    )

    private fun getApplyLabelResId(isApplied: Boolean) = if (isApplied) {
        R.string.button_external_already_applied
    } else {
        R.string.button_external_apply
    }

    private fun getTitleResId(isSalaryDisclosed: Boolean) = if (isSalaryDisclosed) {
        R.string.salary_in_job_title
    } else {
        null
    }

    // The salary suggestion goes right before the related searches, or at the end when there are none.
    private fun MutableList<JobDetailItem>.insertSalarySuggestion(item: JobDetailItem.SalarySuggestion) {
        // The lookup relies on equality with the single RelatedSearchesHeader object and returns
        // -1 when it is absent.
        val index = indexOf(JobDetailItem.RelatedSearchesHeader)
        if (index > -1) {
            add(index, item)
        } else {
            add(item)
        }
    }

    private fun resolveButtonLabel(isExternalApply: Boolean, isApplied: Boolean) =
        if (isExternalApply) getApplyLabelResId(isApplied) else R.string.button_apply

    /**
     * refreshAction becomes the error's refresh action and dismissAction its notFoundAction;
     * loading is off and both buttons are hidden.
     */
    private fun createErrorState(input: Resource.ResourceError<*>, refreshAction: () -> Unit, dismissAction: () -> Unit) =
        JobDetailViewState(
            errorState = errorViewStateMapper.toErrorState(
                cause = input.error.mapToErrorType(),
                refreshAction = refreshAction,
                notFoundAction = dismissAction
            ),
            loading = false,
            isCompanyWebsiteButtonVisible = false,
            applyButtonVisible = false,
        )

    /**
     * Clears any error and hides both buttons while loading.
     */
    private fun createLoadingState() = JobDetailViewState(
        errorState = null,
        loading = true,
        isCompanyWebsiteButtonVisible = false,
        applyButtonVisible = false,
    )

    companion object
}
