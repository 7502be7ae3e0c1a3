package vi

import com.dorvodex.android.ng.domain.Job

/** A job card of a job list: the job, whether its application is being sent, and whether it applies in one click. */
data class JobItem(val job: Job, val isApplying: Boolean, val isOneClickApply: Boolean)
