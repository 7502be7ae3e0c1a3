/*
 * Compose pages for the two My jobs lists. Each page maps its view model's current state to a
 * spinner, a signed-out prompt, an error with retry, an empty message or a list. The saved page
 * lists jobs keyed by id with an unsave button, and can show an apply reminder at the top. The
 * applied page builds status filter groups and a filtered, sectioned list from the loaded jobs. It
 * uses a counter to rebuild both whenever a filter option is picked. Shared private helpers lay
 * out the centered messages, the signed-out prompt, the error and the spinner.
 */
package com.dorvodex.android.features.myjobs.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.filter.FilterManager
import app.filter.FilterOption
import app.filter.MyJobScreenMapper
import app.videoscreening.VideoScreeningStatus
import app.myjobs.composables.AppliedVideoScreeningCard
import app.myjobs.composables.ApplicationCardData
import app.myjobs.composables.ScreeningState
import app.myjobs.model.FilterGroup
import app.myjobs.model.JobListItem
import app.myjobs.model.JobListState
import appliedjobs.AppliedJobsState
import com.dorvodex.android.R
import com.dorvodex.android.features.myjobs.presentation.viewmodel.AppliedJobsViewModel
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.isAppliedBefore24Hours
import jobs.MyJob
import jobsui.JobsScreenState
import resource.Resource

/**
 * The saved jobs of the signed-in user, each with a button that unsaves it.
 */
@Composable
internal fun SavedJobsPage(viewModel: MyJobsViewModel) {
    when (val state = viewModel.viewState.value) {
        // Initial and Loading look the same, so the spinner shows until the first result arrives.
        MyJobsViewState.Initial, MyJobsViewState.Loading -> Loading()
        MyJobsViewState.Unauthenticated -> SignedOutPrompt(
            JobsScreenState(
                titleRes = R.string.signed_out_saved_jobs_title,
                messageRes = R.string.signed_out_saved_jobs_message,
                onCreateAccount = viewModel::onSignUpClick,
                onLogIn = viewModel::onSignInClick,
                onPrivacyPolicy = viewModel::onPrivacyPolicyClick,
                onTerms = viewModel::onTermsClick,
            )
        )
        is MyJobsViewState.Error -> ErrorMessage(onRetry = viewModel::loadData)
        is MyJobsViewState.Jobs -> if (state.jobs.isEmpty()) {
            // An empty loaded list gets a message and a browse button instead of a list, so the
            // reminder is not shown then.
            Message(R.string.havent_saved_jobs, R.string.empty_saved_jobs_message) {
                Button(onClick = viewModel::onBrowseJobs) { Text(stringResource(R.string.my_jobs_browse_jobs)) }
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // The reminder is the first list item, placed above the jobs.
                if (state.showApplyReminder) {
                    item { Text(stringResource(R.string.my_jobs_apply_reminder), Modifier.padding(16.dp)) }
                }
                // Rows are keyed by job id, so removing an unsaved job keeps the other rows'
                // state. Compose requires these keys to be unique within the list.
                items(state.jobs, key = { it.details.id }) { job ->
                    SavedJobRow(job, onClick = { viewModel.openJobDetail(job.details.id) }) {
                        // On this page the toggle acts on jobs that are already saved, so it
                        // unsaves them.
                        viewModel.toggleSaveJob(job.details.id)
                    }
                }
            }
        }
    }
}

@Composable
private fun SavedJobRow(job: MyJob, onClick: () -> Unit, onUnsave: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the text the remaining width, so the unsave button keeps its full size.
        Column(Modifier.weight(1f)) {
            Text(job.details.title, style = MaterialTheme.typography.titleMedium)
            // Company and location are each shown only when non-null and non-empty; a job with
            // neither shows just its title.
            listOfNotNull(job.details.company, job.details.location).filter { it.isNotEmpty() }.forEach {
                Text(it, style = MaterialTheme.typography.bodyMedium)
            }
        }
        TextButton(onClick = onUnsave) { Text(stringResource(R.string.my_jobs_unsave)) }
    }
    HorizontalDivider()
}

/**
 * The jobs the signed-in user applied to, with filters on their application status and a link to
 * what the statuses mean.
 */
@Composable
internal fun AppliedJobsPage(
    viewModel: AppliedJobsViewModel,
    signedOutState: JobsScreenState,
    onStatusHelpClick: () -> Unit,
    videoScreeningEnabled: Boolean,
    onVideoScreeningClick: (Job) -> Unit,
) {
    when (val state = viewModel.state.value) {
        AppliedJobsState.Loading -> Loading()
        AppliedJobsState.LoggedOut -> SignedOutPrompt(signedOutState)
        is AppliedJobsState.Error -> ErrorMessage(onRetry = viewModel::onRetry)
        is AppliedJobsState.Loaded -> {
            // A change of the video screening flag builds a new manager, so earlier filter
            // selections are lost.
            val filterManager = remember(videoScreeningEnabled) { FilterManager(videoScreeningEnabled) }
            // The manager's selection is not observed by Compose. Picking an option bumps this
            // counter, which changes the remember keys below, and both the filter groups and the
            // list are rebuilt. For example, choosing a status moves the counter from 0 to 1.
            var filterChanges by remember { mutableIntStateOf(0) }
            val filters = remember(filterManager, state.jobs, filterChanges) {
                filterManager.buildFilterGroups(onFilterSelected = { filterChanges++ }, jobItems = state.jobs)
            }
            // The filtered jobs are always wrapped as a success with an Idle list state, so the
            // mapper's result is either content or the empty message below.
            val listState = remember(filterManager, state.jobs, filterChanges) {
                MyJobScreenMapper().mapScreenData(
                    Resource.ResourceSuccess(filterManager.filterJobs(state.jobs)),
                    JobListState.Idle
                )
            }
            Column(Modifier.fillMaxSize()) {
                // The row of filter dropdowns is left out when the manager builds no groups.
                if (filters.isNotEmpty()) {
                    LazyRow(Modifier.padding(horizontal = 8.dp)) {
                        items(filters) { FilterDropdown(it) }
                    }
                }
                // Any state other than Content, including an empty filter result, shows the
                // no-applied-jobs message.
                when (listState) {
                    is JobListState.Content -> LazyColumn(Modifier.fillMaxSize()) {
                        items(listState.items) { item ->
                            when (item) {
                                is JobListItem.Header -> Column(Modifier.padding(16.dp)) {
                                    // Each section header carries a tappable info line that opens
                                    // the status help.
                                    Text(stringResource(item.labelRes), style = MaterialTheme.typography.titleMedium)
                                    Text(
                                        stringResource(item.infoRes),
                                        Modifier.clickable(onClick = onStatusHelpClick),
                                        color = MaterialTheme.colorScheme.primary
                                    )
                                }
                                is JobListItem.JobItem -> {
                                    val summary = item.summary
                                    // The list item has only the summary, so the full Job is
                                    // looked up by id to get its video screening fields and card
                                    // data.
                                    val job = state.jobs.first { it.content.id == summary.id }
                                    // The video card is used only when the flag is on and the job
                                    // has a video screening; all other jobs get the plain row.
                                    if (videoScreeningEnabled && job.content.hasVideoScreening) {
                                        AppliedVideoScreeningCard(
                                            job.toApplicationCardData(
                                                onViewVideoScreeningClick = { onVideoScreeningClick(job) },
                                                onViewApplicationClick = { viewModel.onJobClicked(summary.id) }
                                            )
                                        )
                                    } else {
                                        Column(
                                            Modifier
                                                .fillMaxWidth()
                                                .clickable { viewModel.onJobClicked(summary.id) }
                                                .padding(16.dp)
                                        ) {
                                            Text(summary.title, style = MaterialTheme.typography.titleMedium)
                                            // The status label comes from the status filter's
                                            // labels, so a row reads the same as its filter
                                            // option.
                                            Text(
                                                stringResource(FilterOption.ApplicationStatusFilter().labelFor(summary.status)),
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                        HorizontalDivider()
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                    else -> Message(R.string.my_jobs_no_applied_jobs, null)
                }
            }
        }
    }
}

/** An applied job whose employer asked for a video, as its card shows it. */
private fun Job.toApplicationCardData(onViewVideoScreeningClick: () -> Unit, onViewApplicationClick: () -> Unit) =
    ApplicationCardData(
        title = content.title,
        company = content.company,
        location = content.location,
        status = userParam.applicationStatus,
        date = userParam.appliedDate ?: userParam.userEngagementStateUpdatedAt,
        videoScreeningData = ScreeningState(
            isAppliedBefore24Hours(this),
            if (userParam.videoScreeningStatus == VideoScreeningStatus.Submitted) ScreeningState.Status.SUBMITTED
            else ScreeningState.Status.NOT_STARTED
        ),
        onViewVideoScreeningClick = onViewVideoScreeningClick,
        onViewApplicationClick = onViewApplicationClick,
    )

@Composable
private fun FilterDropdown(group: FilterGroup) {
    // Each dropdown keeps its own open state, remembered per position in the row.
    var expanded by remember { mutableStateOf(false) }
    OutlinedButton(onClick = { expanded = true }, Modifier.padding(4.dp)) {
        // The button shows the group's current selection, not the group name.
        Text(stringResource(group.selection.titleId))
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // An option with an amount reads like "Interview (3)"; without one, only the title is
            // shown.
            group.options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(stringResource(option.titleId) + (option.amount?.let { " ($it)" } ?: ""))
                    },
                    onClick = {
                        expanded = false
                        option.onClick()
                    }
                )
            }
        }
    }
}

/**
 * What a signed-out user sees instead of a list.
 */
@Composable
private fun SignedOutPrompt(state: JobsScreenState) {
    // The two buttons come first, and the legal links sit side by side below them.
    Message(state.titleRes, state.messageRes) {
        Button(onClick = state.onLogIn) { Text(stringResource(R.string.my_jobs_sign_in)) }
        OutlinedButton(onClick = state.onCreateAccount) { Text(stringResource(R.string.my_jobs_create_account)) }
        Row {
            TextButton(onClick = state.onPrivacyPolicy) { Text(stringResource(R.string.my_jobs_privacy_policy)) }
            TextButton(onClick = state.onTerms) { Text(stringResource(R.string.my_jobs_terms)) }
        }
    }
}

/**
 * The message line is optional, and any actions are stacked under the text, centered on the
 * screen.
 */
@Composable
private fun Message(titleRes: Int, messageRes: Int?, actions: @Composable () -> Unit = {}) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(titleRes), style = MaterialTheme.typography.titleLarge)
        messageRes?.let { Text(stringResource(it), style = MaterialTheme.typography.bodyMedium) }
        actions()
    }
}

@Composable
private fun ErrorMessage(onRetry: () -> Unit) {
    // The error page shows no message line, only a title and a retry button.
    Message(R.string.my_jobs_error, null) {
        Button(onClick = onRetry) { Text(stringResource(R.string.my_jobs_retry)) }
    }
}

@Composable
private fun Loading() {
    // A spinner centered in all the available space.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) { CircularProgressIndicator() }
}
