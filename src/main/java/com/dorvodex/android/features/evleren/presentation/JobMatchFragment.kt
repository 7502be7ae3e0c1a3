/*
 * Shows the local-jobs matches in Compose: a reset button, then a spinner, an error with a retry
 * button, an empty notice or the list of job cards. The view model's state decides loading and
 * error, while the list itself lives in the fragment's jobs field, which only a ShowMatches event
 * replaces. Events reach dispatchEvent through CollectEvents, and a Retry event asks the view
 * model to load again. Resetting goes through a confirmation dialog whose open flag survives
 * configuration changes.
 */
package com.dorvodex.android.features.evleren.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.dorvodex.android.R
import com.dorvodex.android.features.evleren.presentation.viewmodel.JobMatchEvent
import com.dorvodex.android.features.evleren.presentation.viewmodel.JobMatchViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import effects.CollectEvents
import jobitems.JobMatchItem
import theme.Surface

/**
 * The local-jobs matches: the jobs that match the saved place and categories, a new attempt after
 * an error, and starting the wizard over.
 */
class JobMatchFragment : Fragment() {

    /**
     * Builds view models with Hilt's factory tied to the hosting activity, wrapping the fragment's
     * own default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Scoped to this fragment instance rather than its view, and made by the factory above.
     */
    private val viewModel by viewModels<JobMatchViewModel>()

    /** The matches of the last ShowMatches event. */
    private var jobs by mutableStateOf(emptyList<JobMatchItem>())

    /**
     * The composition is disposed with the fragment's view lifecycle. Because jobs is plain
     * Compose state on the fragment, its matches outlive a recreated view only while this fragment
     * instance lives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                Surface {
                    // Passes each event of viewModel.events to dispatchEvent, with the view's
                    // lifecycle given so that collection follows it.
                    CollectEvents(viewLifecycleOwner.lifecycle, viewModel.events, ::dispatchEvent)
                    JobMatchContent()
                }
            }
        }

    /**
     * ShowMatches keeps only the jobs, and its sourcePage and screenName are not read here.
     * Setting jobs recomposes the content because it is snapshot state.
     */
    private fun dispatchEvent(event: JobMatchEvent) {
        when (event) {
            is JobMatchEvent.ShowMatches -> jobs = event.jobs
            JobMatchEvent.Retry -> viewModel.loadMatchingJobs()
        }
    }

    @Composable
    private fun JobMatchContent() {
        // rememberSaveable keeps the dialog open across rotation. It is local UI state and not
        // part of the view model's state.
        var confirmReset by rememberSaveable { mutableStateOf(false) }
        val state = viewModel.state
        Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The reset button is shown in every state, even while loading or after an error, and
            // it only opens the dialog below.
            TextButton(onClick = { confirmReset = true }) { Text(stringResource(R.string.local_jobs_reset)) }
            when {
                // Branches are checked in order: loading wins over an error, and an error wins
                // over the list. For example, with isLoading true and an errorMessage set, only
                // the spinner shows. With neither set, an empty jobs list shows the empty notice.
                state.isLoading -> CircularProgressIndicator()
                state.errorMessage != null -> {
                    // errorMessage holds a string resource id, resolved here.
                    Text(stringResource(state.errorMessage))
                    // The button goes through onRetryClicked rather than calling loadMatchingJobs
                    // directly.
                    Button(onClick = viewModel::onRetryClicked) { Text(stringResource(R.string.local_jobs_retry)) }
                }
                jobs.isEmpty() -> Text(stringResource(R.string.local_jobs_matches_empty))
                else -> LazyColumn {
                    // Keyed by job id so rows keep their state when the list changes. LazyColumn
                    // rejects duplicate keys, so ids must be unique within one ShowMatches list.
                    items(jobs, key = { it.model.id }) { item -> MatchCard(item) }
                }
            }
        }
        // Drawn whenever the flag is set, whatever the loading, error or list state below it.
        if (confirmReset) {
            // All three ways out clear the flag first so the dialog closes. Dismissing outside and
            // pressing cancel both report onDismissed, and only the confirm button calls
            // onResetConfirmed.
            AlertDialog(
                onDismissRequest = {
                    confirmReset = false
                    viewModel.onDismissed()
                },
                title = { Text(stringResource(R.string.local_jobs_reset_confirm_title)) },
                text = { Text(stringResource(R.string.local_jobs_reset_confirm_body)) },
                confirmButton = {
                    TextButton(onClick = {
                        confirmReset = false
                        viewModel.onResetConfirmed()
                    }) { Text(stringResource(R.string.local_jobs_reset_confirm)) }
                },
                dismissButton = {
                    TextButton(onClick = {
                        confirmReset = false
                        viewModel.onDismissed()
                    }) { Text(stringResource(R.string.local_jobs_reset_cancel)) }
                },
            )
        }
    }

    @Composable
    private fun MatchCard(item: JobMatchItem) {
        // Shows the title in bold, then the company, then the location in the smaller body style.
        // It reads only item.model.content.
        val content = item.model.content
        Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(content.title, fontWeight = FontWeight.Bold)
                Text(content.company)
                Text(content.location, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
