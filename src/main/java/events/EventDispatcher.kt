package events

import com.dorvodex.android.ng.domain.Job

/**
 * Receives the actions on a job card of a list.
 */
interface EventDispatcher {
    fun primaryAction(jobId: String)

    fun secondaryAction(jobId: String)

    fun tertiaryAction(jobId: String)

    fun jobDetails(job: Job)
}
