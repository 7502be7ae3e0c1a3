/*
 * One-shot events the For you view model sends to its fragment, which maps each one to an activity
 * launch, a reload or nothing.
 */
package com.dorvodex.android.features.onplatform.presentation

import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/** What the For you tab asks its screen to do. */
sealed class OnPlatformEvent {
    /**
     * The job id is optional, so this prompt can be raised without a job.
     */
    data class ProfileIncomplete(val jobId: String? = null) : OnPlatformEvent()
    data class NavigateToApply(
        val jobId: String,
        val title: String,
        val location: String,
        val coverLetter: Boolean,
        val salary: String?,
        val trackingParams: JobTrackingParams,
    ) : OnPlatformEvent()
    object Search : OnPlatformEvent()
    object Retry : OnPlatformEvent()
    object Dismiss : OnPlatformEvent()
    object SignIn : OnPlatformEvent()
    object SignUp : OnPlatformEvent()
    data class OpenJob(val job: Job, val trackingParams: JobTrackingParams?) : OnPlatformEvent()
}
