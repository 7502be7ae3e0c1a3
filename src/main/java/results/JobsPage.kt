package results

import com.dorvodex.android.ng.domain.SearchTrackingParams
import search.JobWithTracking

/**
 * The jobs of one results page and the page's tracking values.
 */
data class JobsPage(val jobs: List<JobWithTracking>, val trackingParams: SearchTrackingParams)
