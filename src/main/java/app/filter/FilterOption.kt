/*
 * Job filters with a mutable selected option; a null selection means no filtering. matches drives
 * the filtering, groupJobs counts jobs for each option value, and toFilterGroup builds the UI
 * group. Each option's click stores its value through selectOption and then runs the caller's
 * callback. The casts in selectOption and labelResource expect values of the subclass's own status
 * type, and the option values come from that subclass's groupJobs.
 */
package app.filter

import app.myjobs.model.FilterGroup
import app.videoscreening.VideoScreeningStatus
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.ApplicationStatus
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.isAppliedBefore24Hours

/**
 * Subclasses override selectedOption as a var of their own status type, so the base default of
 * null is the initial selection.
 */
sealed class FilterOption(open val selectedOption: Any? = null) {

    abstract fun selectOption(option: Any?)

    abstract fun matches(job: Job): Boolean

    abstract fun labelResource(option: Any?): Int

    /**
     * Keys are the option values and values are job counts; buildOptions puts its own null "clear"
     * entry first.
     */
    abstract fun groupJobs(jobs: List<Job>): Map<Any?, Int>

    abstract fun defaultLabelResource(): Int

    private fun buildOptions(
        jobs: List<Job>,
        onOptionSelected: () -> Unit
    ): List<FilterGroup.Option> {

        // The null key, without an amount, is the option that clears the selection
        val groupedItems = mapOf<Any?, Int?>(null to null) + groupJobs(jobs)

        // Each option, including the null one, gets its title from labelResource, and its click
        // sets that value as the selection before notifying the caller.
        return groupedItems.map { (it, value) ->
            FilterGroup.Option(
                titleId = labelResource(it),
                amount = value,
                onClick = {
                    selectOption(it)
                    onOptionSelected()
                },
            )
        }
    }

    fun toFilterGroup(
        jobs: List<Job>,
        onOptionSelected: () -> Unit
    ): FilterGroup? {
        // The group title shows the selected option's label, or the default label while nothing is
        // selected.
        val titleId = if (selectedOption == null) {
            defaultLabelResource()
        } else {
            labelResource(selectedOption)
        }

        val selection = FilterGroup.Selection(
            titleId = titleId,
            isDefault = selectedOption == null
        )

        val filterGroup = FilterGroup(
            selection = selection,
            options = buildOptions(jobs, onOptionSelected)
        )
        // The clear option is always present, so more than one option means at least one real
        // value was found; with no matching jobs the group is null.
        return if (filterGroup.options.size > 1) filterGroup else null
    }

    data class VideoScreeningStatusFilter(
        override var selectedOption: VideoScreeningStatus? = null
    ) : FilterOption() {

        override fun matches(job: Job): Boolean {
            // The property is copied into a local val so it can be smart-cast after the null
            // check.
            val selectedOption = selectedOption
            // A selected status matches only jobs that also have video screening and pass
            // isAppliedBefore24Hours, which is the same test groupJobs uses, so a count shown for
            // an option matches the jobs that option keeps.
            return selectedOption == null || job.run {
                userParam.videoScreeningStatus == selectedOption && content.hasVideoScreening && isAppliedBefore24Hours(job)
            }
        }

        override fun labelResource(option: Any?): Int {
            return labelFor(option as VideoScreeningStatus?)
        }

        fun labelFor(status: VideoScreeningStatus?): Int {
            // Any status other than Submitted or Unknown, including null, gets the open label.
            return when (status) {
                VideoScreeningStatus.Submitted -> R.string.video_screening_filter_submitted_label
                VideoScreeningStatus.Unknown -> R.string.video_screening_filter_unknown_label
                else -> R.string.video_screening_open_label
            }
        }

        /**
         * Only jobs that have video screening and pass isAppliedBefore24Hours are counted, grouped
         * by their video screening status.
         */
        override fun groupJobs(jobs: List<Job>): Map<Any?, Int> {
            return jobs
                .filter { job ->
                    job.content.hasVideoScreening && isAppliedBefore24Hours(job)
                }
                .groupingBy { it.userParam.videoScreeningStatus }
                .eachCount()
        }

        override fun defaultLabelResource(): Int {
            return R.string.video_screening_filter_default_label
        }

        override fun selectOption(option: Any?) {
            selectedOption = option as VideoScreeningStatus?
        }
    }

    data class ApplicationStatusFilter(
        override var selectedOption: ApplicationStatus? = null
    ) : FilterOption() {

        override fun matches(job: Job): Boolean {
            // The property is copied into a local val so it can be smart-cast after the null
            // check.
            val selectedOption = selectedOption
            return selectedOption == null || job.userParam.applicationStatus == selectedOption
        }

        override fun labelResource(option: Any?): Int {
            return labelFor(option as ApplicationStatus?)
        }

        fun labelFor(status: ApplicationStatus?): Int {
            // Null and any status not listed here, including Unknown, fall through to the generic
            // unknown string.
            return when (status) {
                ApplicationStatus.Submitted -> R.string.myjob_status_applied
                ApplicationStatus.Closed -> R.string.myjob_application_closed
                ApplicationStatus.Contacted -> R.string.myjob_status_contacted
                ApplicationStatus.JobOffered -> R.string.myjob_status_job_offered
                ApplicationStatus.Reviewed -> R.string.myjob_status_reviewed
                ApplicationStatus.ScheduledInterview -> R.string.myjob_status_scheduled_interview
                ApplicationStatus.Shortlisted -> R.string.myjob_status_shortlisted
                ApplicationStatus.Successful -> R.string.myjob_status_successful
                ApplicationStatus.Unsuccessful -> R.string.myjob_status_unsuccessful
                else -> R.string.unknown
            }
        }

        /**
         * Jobs with Unknown status are left out, so Unknown never appears as a selectable option.
         */
        override fun groupJobs(jobs: List<Job>): Map<Any?, Int> {
            return jobs
                .filter { it.userParam.applicationStatus != ApplicationStatus.Unknown }
                .groupingBy { it.userParam.applicationStatus }
                .eachCount()
        }

        override fun defaultLabelResource(): Int {
            return R.string.all_statuses
        }

        override fun selectOption(option: Any?) {
            selectedOption = option as ApplicationStatus?
        }
    }
}
