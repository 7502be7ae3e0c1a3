package freshjobs

import com.dorvodex.android.ng.domain.JobTrackingParams
import ih.JobListItem

/**
 * A job card of the fresh-jobs feed, with what tapping it and its save button do; [item] is the job
 * the card shows, as the feed's impressions report it.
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
    val item: JobListItem,
)
