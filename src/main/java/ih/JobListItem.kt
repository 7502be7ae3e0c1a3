package ih

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/** A job of a job list with the search that found it and its tracking params. */
data class JobListItem(val job: Job, val searchParams: SearchParams, val trackingParams: JobTrackingParams)
