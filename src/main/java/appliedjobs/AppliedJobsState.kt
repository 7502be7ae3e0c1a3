/*
 * Each state maps to one view of the list.
 */
package appliedjobs

import com.dorvodex.android.ng.domain.Job

/**
 * What the applied jobs list shows.
 */
sealed class AppliedJobsState {
    object Loading : AppliedJobsState()
    /**
     * LoggedOut: there is no user whose applications could be shown.
     */
    object LoggedOut : AppliedJobsState()
    data class Error(val error: Throwable) : AppliedJobsState()
    data class Loaded(val jobs: List<Job>) : AppliedJobsState()
}
