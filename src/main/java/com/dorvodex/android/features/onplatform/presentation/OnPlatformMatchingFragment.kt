/*
 * Compose-based fragment for the For you tab. It collects the view model's one-shot events and
 * turns each into a launch, a reload or nothing. It renders the view model's state as a spinner, a
 * sign-in or create-profile prompt, an error with its own action, or the paged list of matches.
 * The match list feeds an impression collector with the list's scroll state, and each loaded state
 * is tracked as a screen view.
 */
package com.dorvodex.android.features.onplatform.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import analytics.jobmatch.ImpressionCollector
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.auth.presentation.AuthenticationActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity
import com.dorvodex.android.features.search.presentation.SearchFormActivity
import com.dorvodex.android.ng.domain.SourcePages
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import effects.CollectEvents
import com.dorvodex.android.ng.application.App
import listing.ListItem
import matchlist.MatchItemType
import listing.ProfilePrompt
import theme.Surface
import viewstate.ViewState

/**
 * The For you tab: the jobs the server matched to the user's profile, or what the user needs first
 * (sign in, a profile).
 */
class OnPlatformMatchingFragment : Fragment() {

    /**
     * Built from the host activity's Hilt factory wrapped around the default factory;
     * requireActivity means this can only be read while the fragment is attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)

    private val viewModel by viewModels<OnPlatformMatchingViewModel>()

    /**
     * Registered as a field because a launcher must be registered before the fragment is created;
     * the result itself is ignored.
     */
    private val createProfile = registerForActivityResult(CreateEditProfileActivity.ResultContract()) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the view lifecycle rather than the fragment's, so a
            // view torn down on the back stack releases it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                Surface {
                    CollectEvents(viewLifecycleOwner.lifecycle, viewModel.uiEvents(), ::dispatchEvent)
                    Content(viewModel.viewState)
                }
            }
        }

    private fun dispatchEvent(event: OnPlatformEvent) {
        // The when covers every event type with no else branch, so a new event won't compile until
        // it is mapped here.
        when (event) {
            is OnPlatformEvent.ProfileIncomplete -> createProfile.launch(CreateEditProfileActivity.Args(SourcePages.OnPlatformMatches))
            is OnPlatformEvent.NavigateToApply -> JobDetailActivity.start(requireContext(), event.jobId, event.trackingParams)
            is OnPlatformEvent.OpenJob -> JobDetailActivity.start(requireContext(), event.job.id, event.trackingParams)
            OnPlatformEvent.Search -> startActivity(Intent(requireContext(), SearchFormActivity::class.java))
            // Retry asks the view model to load the profile again rather than refreshing the match
            // list.
            OnPlatformEvent.Retry -> viewModel.getProfile()
            // Dismiss needs no screen action.
            OnPlatformEvent.Dismiss -> Unit
            // Sign in and sign up open the same authentication activity and differ only in the
            // start screen extra.
            OnPlatformEvent.SignIn -> openAccount(AuthenticationActivity.START_SIGN_IN)
            OnPlatformEvent.SignUp -> openAccount(AuthenticationActivity.START_SIGN_UP)
        }
    }

    private fun openAccount(startScreen: String) {
        startActivity(Intent(requireContext(), AuthenticationActivity::class.java).putExtra(AuthenticationActivity.EXTRA_START_SCREEN, startScreen))
    }

    @Composable
    private fun Content(state: ViewState) {
        // Each state shown once loaded is a view of the screen the view model names for it.
        if (state != ViewState.Loading) LaunchedEffect(state) { ScreenViewTracking.trackScreenView(this@OnPlatformMatchingFragment, viewModel.screen) }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Shown above every state, including loading.
            viewModel.snackBarMessage?.let { Text(stringResource(it.message), color = MaterialTheme.colorScheme.primary) }
            when (state) {
                ViewState.Loading -> CircularProgressIndicator()
                is ViewState.Prompt -> Prompt(state.prompt)
                is ViewState.Error -> {
                    Text(stringResource(state.error.titleRes), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(state.error.messageRes))
                    // The error supplies its own texts and click action, so this branch does not
                    // decide what the button does.
                    Button(onClick = state.error.onClick) { Text(stringResource(state.error.buttonRes)) }
                }
                is ViewState.Matches -> Matches(state)
            }
        }
    }

    @Composable
    private fun Prompt(prompt: ProfilePrompt) {
        when (prompt) {
            is ProfilePrompt.SignUpSignIn -> {
                Text(stringResource(R.string.for_you_sign_in_title), style = MaterialTheme.typography.headlineSmall)
                Text(stringResource(R.string.for_you_sign_in_body))
                Button(onClick = prompt.onSignInClicked) { Text(stringResource(R.string.for_you_sign_in)) }
                OutlinedButton(onClick = prompt.onSignUpClicked) { Text(stringResource(R.string.for_you_sign_up)) }
            }
            is ProfilePrompt.CreateProfile -> {
                Text(stringResource(R.string.for_you_no_profile_title), style = MaterialTheme.typography.headlineSmall)
                Button(onClick = prompt.onCreateProfileClicked) { Text(stringResource(R.string.for_you_create_profile)) }
            }
        }
    }

    @Composable
    private fun Matches(state: ViewState.Matches) {
        val items = state.jobs.collectAsLazyPagingItems()
        // An incomplete profile still shows its matches, with a prompt above the list to finish
        // the profile.
        if (!state.isComplete) {
            TextButton(onClick = state.onCreateProfile) { Text(stringResource(R.string.for_you_complete_profile)) }
        }
        // The empty message appears only after the first load has finished with no items; while
        // refresh is loading or has failed, neither the text nor the search button shows.
        if (items.loadState.refresh is LoadState.NotLoading && items.itemCount == 0) {
            Text(stringResource(R.string.for_you_empty))
            Button(onClick = state.onSearch) { Text(stringResource(R.string.for_you_search)) }
        }
        val listState = rememberLazyListState()
        // Keyed on the paging items and the list state, so the collector restarts when either one
        // changes; it receives the effect's scope as this.
        LaunchedEffect(items, listState) { ImpressionCollector(0, items, state.impressionsListener, listState, App.get().clock, this) }
        LazyColumn(state = listState) {
            // peek reads an item without triggering a page load, unlike the indexed get below;
            // only job rows get a content type, so all other rows share null.
            items(items.itemCount, contentType = { if (items.peek(it) is ListItem.JobListItem) MatchItemType.JobCard.contentType else null }) { index ->
                when (val item = items[index]) {
                    is ListItem.MatchesLoaded -> Text(stringResource(R.string.for_you_match_count, item.totalMatches))
                    is ListItem.JobListItem -> JobRow(item)
                    // A null is a placeholder for an item not loaded yet; the indexed read above
                    // asks paging to load it.
                    null -> Unit
                }
            }
        }
    }

    @Composable
    private fun JobRow(item: ListItem.JobListItem) {
        val card = item.jobCard
        // The whole card opens the job, while the apply and save buttons inside it handle their
        // own clicks.
        Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = item.onJobClick)) {
            Column(Modifier.padding(12.dp)) {
                Text(card.title, fontWeight = FontWeight.Bold)
                Text(card.company)
                Text(card.location, style = MaterialTheme.typography.bodySmall)
                // The engagement tag shows only when the job has an engagement state.
                card.engagementState?.let { Text(it.tag.title, style = MaterialTheme.typography.labelSmall) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = item.onApplyClick) { Text(stringResource(R.string.for_you_apply)) }
                    TextButton(onClick = item.onBookmarkClick) {
                        // The label reflects card.isBookmarked: saved when true, save when false.
                        Text(stringResource(if (card.isBookmarked) R.string.for_you_saved else R.string.for_you_save))
                    }
                }
            }
        }
    }
}
