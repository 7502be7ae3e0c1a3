package app.myjobs.model

import androidx.annotation.StringRes
import app.myjobs.composables.JobSummary

/**
 * A row of a My jobs list.
 */
sealed class JobListItem {
    data class Header(@StringRes val labelRes: Int, @StringRes val infoRes: Int) : JobListItem()

    data class JobItem(val key: String, val summary: JobSummary) : JobListItem()
}
