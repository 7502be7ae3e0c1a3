package search

import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/**
 * A job of a results page with the values its events are tagged with.
 */
data class JobWithTracking(val job: Job, val params: JobTrackingParams) {
    val trackingParams: JobTrackingParams get() = params
}
