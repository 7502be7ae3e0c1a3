package profile.data

import java.time.Instant

/** A job in the user's work history, as the profile screens show it. */
object WorkHistoryUi {
    data class Item(
        val jobTitle: String,
        val industryId: String,
        val jobId: String,
        val businessName: String,
        val dateStarted: Instant,
        val isPresentEmployment: Boolean,
        val dateFinished: Instant?,
        val description: String,
    )
}
