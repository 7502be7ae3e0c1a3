package jobitems

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/** A local-jobs match: the job, its tracking values and the search it stands for. */
data class JobMatchItem(val model: Job, val trackingParams: JobTrackingParams, val searchParams: SearchParams)
