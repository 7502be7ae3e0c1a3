/*
 * A scrolling help page that lists each application status of the applied jobs with its label and
 * an explanation. The statuses and their description strings come from the fixed STATUS_HELP list
 * and are shown in its order. Each label is looked up through the application-status filter, so
 * the help uses the same wording as the filter.
 */
package help

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.filter.FilterOption
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.ApplicationStatus

/**
 * What each application status of the applied jobs means.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpScreen(onBackClick: () -> Unit) {
    // The Scaffold's inner padding is applied first so the content clears the top bar, and the
    // 16dp margin is then added inside it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.application_status_help_title)) },
                navigationIcon = { TextButton(onClick = onBackClick) { Text(stringResource(R.string.my_jobs_back)) } }
            )
        }
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // This is built anew on each recomposition and is used only to map a status to its
            // label resource.
            val labels = FilterOption.ApplicationStatusFilter()
            // Each pair splits into a status and its help string id; a status missing from
            // STATUS_HELP gets no entry on the page.
            STATUS_HELP.forEach { (status, description) ->
                Text(stringResource(labels.labelFor(status)), style = MaterialTheme.typography.titleMedium)
                // The bottom padding separates one status's description from the next title.
                Text(
                    stringResource(description),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * List order is display order, and each of the nine statuses appears once; a new status needs a
 * pair here and its help string.
 */
private val STATUS_HELP = listOf(
    ApplicationStatus.Submitted to R.string.myjob_status_applied_help,
    ApplicationStatus.Reviewed to R.string.myjob_status_reviewed_help,
    ApplicationStatus.Shortlisted to R.string.myjob_status_shortlisted_help,
    ApplicationStatus.Contacted to R.string.myjob_status_contacted_help,
    ApplicationStatus.ScheduledInterview to R.string.myjob_status_scheduled_interview_help,
    ApplicationStatus.JobOffered to R.string.myjob_status_job_offered_help,
    ApplicationStatus.Successful to R.string.myjob_status_successful_help,
    ApplicationStatus.Unsuccessful to R.string.myjob_status_unsuccessful_help,
    ApplicationStatus.Closed to R.string.myjob_application_closed_help,
)
