/*
 * An event is either opening a job or retrying a failed load.
 */
package appliedjobs

import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.UserEngagementState

/**
 * What the applied jobs list asks its screen to do.
 */
sealed class AppliedJobsEvent {
    /**
     * OpenJob carries what the screen needs to open the job and track its source.
     */
    data class OpenJob(
        val jobId: String,
        val title: String,
        val siteId: String,
        val page: String,
        val description: String,
        val isSponsored: Boolean,
        val engagementState: UserEngagementState,
        val screen: Screen,
    ) : AppliedJobsEvent()

    /**
     * Asks the screen to load the list again.
     */
    object Retry : AppliedJobsEvent()
}
