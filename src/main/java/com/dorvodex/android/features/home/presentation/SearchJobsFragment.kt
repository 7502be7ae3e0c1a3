/*
 * Builds the Home tab in Compose: a search bar card, then either the fresh-jobs feed or the empty
 * state, chosen only by whether feedSearches is non-empty. onResume refreshes the recent searches,
 * keeps the first FEED_SEARCHES of them in feedSearches and tells FreshJobsViewModel whether they
 * changed, which also recomposes the screen. FreshJobsViewModel's events arrive as LiveData, and
 * FreshJobsEmptyViewModel's arrive as a Flow collected while started. Both end in activity starts
 * for job details, searches, sign-in or custom tabs. Injection happens in onCreate, so the
 * lateinit fields are usable from there on.
 */
package com.dorvodex.android.features.home.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.map
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.auth.RequestAuthInterimEvent
import app.browser.CustomTabsLauncher
import app.jobs.impression.ImpressionTracker
import app.navigation.NavigationDestination
import app.recentsearches.RecentSearchesManager
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.common.presentation.BaseNavigationFragment
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import events.AuthEvent
import freshjobs.FreshJobEvent
import freshjobs.FreshJobListState
import homeinjection.SearchJobsFragmentInjector
import interactors.AuthenticationActivityRouter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listitems.ListItemType
import oauth.OAuthFlowType
import store.RecentSearchStore
import theme.AppTheme
import tracking.Analytics

/**
 * The Home tab's content: the search bar, and the fresh-jobs feed of the user's recent searches
 * (FreshJobsViewModel), or before any search its empty state (FreshJobsEmptyViewModel).
 */
class SearchJobsFragment : BaseNavigationFragment() {

    /**
     * Used for screen-view tracking and as the origin of the sign-in interim event.
     */
    override val screen: Screen = Screen.Home

    /**
     * Set by injectSearchJobsFragment in onCreate. onResume reads both, so touching them before
     * injection throws UninitializedPropertyAccessException.
     */
    lateinit var recentSearchesManager: RecentSearchesManager
    lateinit var recentSearchStore: RecentSearchStore

    /**
     * Both view models are scoped to this fragment and built with the Hilt factory below.
     */
    private val freshJobsViewModel: FreshJobsViewModel by viewModels()
    private val freshJobsEmptyViewModel: FreshJobsEmptyViewModel by viewModels()

    /** The recent searches the feed was last loaded from; null before the first load. */
    private var feedSearches by mutableStateOf<List<RecentSearch>?>(null)

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Injection runs right after super.onCreate and before the view is created, so the fields are
     * ready for onCreateView and onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (FragmentComponentManager(this).generatedComponent() as SearchJobsFragmentInjector).injectSearchJobsFragment(this)
    }

    /**
     * The content reads feedSearches, so replacing it in onResume recomposes the screen. Before
     * the first load it is null, and orEmpty turns that into an empty list, which shows the empty
     * state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not
            // merely when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    SearchJobsScreen(
                        feed = freshJobsViewModel.getFreshJobs().collectAsLazyPagingItems(),
                        searches = feedSearches.orEmpty(),
                        viewModel = freshJobsViewModel,
                        emptyViewModel = freshJobsEmptyViewModel,
                        onSearchBarClicked = ::openSearchForm,
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so events stop once the view is destroyed and a new
        // view registers again.
        freshJobsViewModel.getEvents().observe(viewLifecycleOwner, ::onFreshJobEvent)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // starts it again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                freshJobsEmptyViewModel.events.collect(::onAuthEvent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only the first.
        ScreenViewTracking.trackScreenView(this, screen)
        // Searches run elsewhere change the recent searches; the feed reloads when they did.
        viewLifecycleOwner.lifecycleScope.launch {
            // Refresh comes first so the store read below sees the latest searches.
            recentSearchesManager.refresh()
            // Keeps the first FEED_SEARCHES entries. With fewer stored, all are kept, and with
            // none the list is empty.
            val searches = recentSearchStore.getSearches().take(FEED_SEARCHES)
            // Compares by list equality, and on the first resume feedSearches is null, so this is
            // true. For example, stored [a, b, c, d] gives [a, b, c], and a later resume with the
            // same three gives false.
            val isNewSearch = searches != feedSearches
            // Set before the reload call, so the screen already shows the new searches when the
            // reload is asked for.
            feedSearches = searches
            // The view model gets only the changed flag, not the list.
            freshJobsViewModel.reloadOnSearchChange(isNewSearch)
        }
    }

    /**
     * OpenSearch marks the search as started from a recent search on Home, and OpenJob goes
     * through openJob.
     */
    private fun onFreshJobEvent(event: FreshJobEvent) {
        when (event) {
            is FreshJobEvent.OpenJob -> openJob(event)
            is FreshJobEvent.OpenSearch -> startActivity(
                SearchActivity.createIntent(
                    requireContext(),
                    SearchInputs(event.searchParams, SearchContext(SourcePages.RecentSearchOnHome))
                )
            )
            is FreshJobEvent.OpenUrl -> customTabsLauncher().openInCustomTab(event.uri)
            // Starts the OAuth login directly, unlike RequireLogin below, which shows the interim
            // screen carrying the pending action.
            FreshJobEvent.LoginRequired -> signIn(OAuthFlowType.Login)
            // The interim dialog, as search results show it; the save goes on once signed in.
            is FreshJobEvent.RequireLogin -> startActivity(
                AuthenticationActivityRouter.interimIntent(requireContext(), RequestAuthInterimEvent(screen, event.action, false))
            )
            // Home is already shown.
            FreshJobEvent.OpenHome -> Unit
        }
    }

    /**
     * Only login, account creation and links are acted on, and any other AuthEvent is ignored.
     */
    private fun onAuthEvent(event: AuthEvent) {
        when (event) {
            AuthEvent.Login -> signIn(OAuthFlowType.Login)
            AuthEvent.CreateAccount -> signIn(OAuthFlowType.CreateAccount)
            is AuthEvent.OpenUrl -> customTabsLauncher().openInCustomTab(event.url)
            else -> Unit
        }
    }

    private fun openJob(event: FreshJobEvent.OpenJob) {
        // JobDetailActivity.start loads the job from the user's own site, with no search attached.
        JobDetailActivity.start(requireContext(), event.jobId, event.trackingParams)
    }

    private fun openSearchForm() {
        // Starts whatever activity class the SearchForm destination names.
        startActivity(Intent(requireContext(), NavigationDestination.SearchForm.targetClass.java))
    }

    private fun signIn(flowType: OAuthFlowType) {
        startActivity(OAuthActivity.createIntent(requireContext(), flowType))
    }

    /**
     * Creates a new launcher on every call. requireActivity throws if the fragment is not
     * attached, so this works only from callbacks of an attached fragment.
     */
    private fun customTabsLauncher() = CustomTabsLauncher(requireActivity(), Analytics(App.get().analyticsLogger()))

    private companion object {
        /** The feed is made of this many of the newest recent searches (FreshJobsViewModel). */
        const val FEED_SEARCHES = 3
    }
}

/**
 * The search bar is always shown. Below it the feed appears only when searches has entries, so an
 * empty or not yet loaded list shows the empty state instead.
 */
@Composable
private fun SearchJobsScreen(
    feed: LazyPagingItems<FreshJobListState>,
    searches: List<RecentSearch>,
    viewModel: FreshJobsViewModel,
    emptyViewModel: FreshJobsEmptyViewModel,
    onSearchBarClicked: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            OutlinedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable(onClick = onSearchBarClicked)
            ) {
                Text(stringResource(R.string.home_search_hint), modifier = Modifier.padding(16.dp))
            }
            if (searches.isNotEmpty()) FreshJobsFeed(feed, searches, viewModel) else FreshJobsEmpty(emptyViewModel)
        }
    }
}

@Composable
private fun FreshJobsFeed(feed: LazyPagingItems<FreshJobListState>, searches: List<RecentSearch>, viewModel: FreshJobsViewModel) {
    // Each search button calls onSearchClicked from the view model's UI state with that search's
    // params.
    val viewState = viewModel.getUiState()
    searches.forEach { search ->
        TextButton(onClick = { viewState.onSearchClicked(search.searchParams) }, modifier = Modifier.padding(horizontal = 8.dp)) {
            // label() drops blank parts, so a search with only keywords shows just those.
            Text(stringResource(R.string.fresh_jobs_search_prefix, search.label()))
        }
    }
    // One list state is shared by the LazyColumn and the impression tracker, so the tracker sees
    // the rows the user scrolls to.
    val listState = rememberLazyListState()
    // The feed's jobs as the impression tracker reads them: the rows after the title.
    val jobs = remember(viewModel) { viewModel.getFreshJobs().map { page -> page.map { it.item } } }.collectAsLazyPagingItems()
    // Keyed on listState, so the tracker is built once per list state. It is given the effect's
    // own coroutine scope, so its work ends when the effect leaves composition.
    LaunchedEffect(listState) { ImpressionTracker(1, jobs, viewModel, listState, App.get().clock, this) }
    // The refresh state picks the view. An error shows the message and a retry button, and a
    // finished load with no items shows the no-results text. Anything else, loading included,
    // shows the list, which holds only the title row until items arrive.
    val refresh = feed.loadState.refresh
    when {
        refresh is LoadState.Error -> {
            // Turns the paging error into a message resource and a retry action.
            val error = viewModel.toErrorState(refresh.error, null)
            Column(modifier = Modifier.padding(16.dp)) {
                Text(stringResource(error.messageRes))
                Button(onClick = error.onRetry) { Text(stringResource(R.string.fresh_jobs_retry)) }
            }
        }
        refresh is LoadState.NotLoading && feed.itemCount == 0 ->
            Text(stringResource(R.string.fresh_jobs_no_results), modifier = Modifier.padding(16.dp))
        else -> LazyColumn(state = listState) {
            item {
                Text(
                    stringResource(R.string.fresh_jobs_title),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            // Keys are the job-card prefix plus the index, so each key is unique by position.
            // Reading feed[index] also lets paging load further pages as rows are reached, and a
            // null placeholder leaves only the divider.
            items(feed.itemCount, key = { "${ListItemType.JobCard.keyPrefix()}$it" }) { index ->
                feed[index]?.let { FreshJobCard(it) }
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun FreshJobCard(job: FreshJobListState) {
    // The whole row opens the job. The save button has its own handler, and its label follows
    // isSaved.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = job.onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(job.title, style = MaterialTheme.typography.titleMedium)
            Text(job.company)
            Text(job.location)
        }
        TextButton(onClick = job.onSaveClick) {
            Text(stringResource(if (job.isSaved) R.string.fresh_jobs_saved else R.string.fresh_jobs_save))
        }
    }
}

@Composable
private fun FreshJobsEmpty(viewModel: FreshJobsEmptyViewModel) {
    val state = viewModel.state
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.fresh_jobs_empty_title), style = MaterialTheme.typography.titleLarge)
        // The count line shows only when freshJobCount is not null.
        state.freshJobCount?.let { Text(stringResource(R.string.fresh_jobs_count, it)) }
        Text(stringResource(R.string.fresh_jobs_empty_message))
        // Visible adds the create-account, log-in, privacy and terms buttons. Hidden shows only
        // the texts above.
        when (val content = state.content) {
            is FreshJobsEmptyContent.Visible -> {
                Button(onClick = content.onCreateAccountClicked, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.fresh_jobs_create_account))
                }
                OutlinedButton(onClick = content.onLogInClicked, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.fresh_jobs_log_in))
                }
                Row {
                    TextButton(onClick = content.onPrivacyPolicyClicked) { Text(stringResource(R.string.fresh_jobs_privacy_policy)) }
                    TextButton(onClick = content.onTermsOfServiceClicked) { Text(stringResource(R.string.fresh_jobs_terms)) }
                }
            }
            FreshJobsEmptyContent.Hidden -> Unit
        }
    }
}

/**
 * Joins keywords and location with a middle dot, leaving out blank ones. Keywords nurse with
 * location Paris gives "nurse · Paris", a blank location gives just "nurse", and both blank give
 * an empty label.
 */
private fun RecentSearch.label(): String =
    listOf(searchParams.keywords, searchParams.location).filter { it.isNotBlank() }.joinToString(" · ")
