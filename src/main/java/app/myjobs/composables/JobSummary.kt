package app.myjobs.composables

import com.dorvodex.android.ng.domain.ApplicationStatus

/**
 * An applied job as its list shows it: its title and where its application stands.
 */
data class JobSummary(
    val id: String,
    val destinationSiteId: String,
    val title: String,
    val status: ApplicationStatus,
    val nextAction: String?,
)
