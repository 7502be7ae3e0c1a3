/*
 * Holds the active job filters and applies them to the job list. The application status filter is
 * always present; the video screening filter is present only when the flag is set. Option clicks
 * change each filter's selection in place, so later calls to filterJobs and buildFilterGroups use
 * the new selection.
 */
package app.filter

import app.myjobs.model.FilterGroup
import com.dorvodex.android.ng.domain.Job

class FilterManager(
    private val videoScreeningEnabled: Boolean
) {
    private val applicationStatusFilter = FilterOption.ApplicationStatusFilter()
    private val videoScreeningFilter = FilterOption.VideoScreeningStatusFilter()
    /**
     * listOfNotNull drops the video screening filter when the feature is off, so it neither
     * filters jobs nor produces a group.
     */
    private val filters = listOfNotNull(
        applicationStatusFilter,
        videoScreeningFilter.takeIf { videoScreeningEnabled }
    )

    /**
     * A job is kept only if it passes every filter; while no options are selected, every job
     * passes.
     */
    fun filterJobs(jobs: List<Job>): List<Job> {
        return jobs.filter { job ->
            filters.all { it.matches(job) }
        }
    }

    fun buildFilterGroups(
        onFilterSelected: () -> Unit,
        jobItems: List<Job>
    ): List<FilterGroup> {
        // Options are counted over jobs that pass every other filter, ignoring the filter's own
        // current selection.
        return filters.mapNotNull { filter ->
            val filteredJobs = jobItems.filter { job ->
                filters.all { other -> other === filter || other.matches(job) }
            }
            // mapNotNull drops filters that return null, meaning they have no real option to show
            // for these jobs.
            filter.toFilterGroup(
                jobs = filteredJobs,
                onOptionSelected = onFilterSelected
            )
        }
    }
}
