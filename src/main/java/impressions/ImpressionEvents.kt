package impressions

import com.dorvodex.android.ng.domain.JobTrackingParams
import solevents.SolEvent
import tracking.TrackingEventType

/**
 * Builds the Sol events of a job card: the job, its summary and the search it was found by.
 */
object ImpressionEvents {
    fun create(
        jobId: String,
        summary: String,
        type: TrackingEventType,
        trackingParams: JobTrackingParams,
    ): SolEvent {
        val values = mutableMapOf<String, Any>(
            "jobId" to jobId,
            "summary" to summary,
            "searchId" to trackingParams.searchId,
            "searchRequestToken" to trackingParams.searchRequestToken,
        )
        trackingParams.impressionToken?.let { values["impressionToken"] = it }
        trackingParams.solMetaData?.values?.forEach { (key, value) -> if (value != null) values[key] = value }
        return SolEvent(type, values)
    }
}
