package jobitems

import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/** A job of the related-jobs list with the tracking params of the search that found it. */
data class RelatedJobItem(val job: Job, val trackingParams: JobTrackingParams)
