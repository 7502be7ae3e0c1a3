package freshjobs

import com.dorvodex.android.ng.domain.JobTrackingParams

/**
 * A job card of the fresh-jobs feed, with what tapping it and its save button do.
 */
data class FreshJobListState(
    val jobId: String,
    val title: String,
    val company: String,
    val location: String,
    val isSaved: Boolean,
    val trackingParams: JobTrackingParams,
    val onClick: () -> Unit,
    val onSaveClick: () -> Unit,
)
