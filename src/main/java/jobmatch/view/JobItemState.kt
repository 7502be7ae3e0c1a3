package jobmatch.view

import app.myjobs.composables.JobCard

/**
 * A job card of a list with its actions.
 */
data class JobItemState(
    val card: JobCard,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val tertiaryAction: (() -> Unit)?,
    val detailsAction: () -> Unit,
)
