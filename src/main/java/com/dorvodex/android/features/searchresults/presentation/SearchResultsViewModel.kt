/*
 * Drives a job search results screen from one saved-state LiveData of SearchInputs: each user
 * action writes a new value there, and the forever observer maps filters, stores the params and
 * starts a search through SearchController unless the requested page URL is the page already
 * shown. Results arrive separately through observeSearchState, are kept in jobSearch, and their
 * page URL is written back into searchState. They are then mapped into the Compose-backed
 * viewState and filterState. One-shot UI actions leave through the effects flow. Actions that need
 * login wait in pendingAction until a user id is observed.
 */
package com.dorvodex.android.features.searchresults.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.RequestAuthInterimEvent.AuthReason
import app.features.FeatureFlag
import app.search.SearchController
import app.search.facets.Facets
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveSearchEventBuilder
import com.dorvodex.android.analytics.impression.Impression
import com.dorvodex.android.analytics.impression.JobListImpressionDispatcher
import com.dorvodex.android.analytics.impression.Snapshot
import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.ContextedSearchParams
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SearchFreshness
import com.dorvodex.android.ng.domain.SourcePages
import featureflags.FeatureManager
import jobsearch.JobSearchStore
import jobsearch.presentation.DropDownFilterViewState.FilterType as InlineFilterType
import jobsearch.presentation.FilterState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import notifications.NotificationManager
import retrofit2.HttpException
import savejob.UpdateJobSaved
import searchanalytics.ImpressionAttribute
import app.analytics.impression.SearchAnalyticsTracker
import searchusecases.SaveSearchFromSearchResults
import searchusecases.SaveSearchFromSearchResults.SaveSearchResult
import searchusecases.SavedSearchCardIndexCalculator
import searchusecases.ShouldShowAppRating
import searchusecases.ShouldShowPNPermissionDialogUseCase
import resource.Resource
import searchstore.SearchParamsStore
import user.UserRepository

/**
 * Also acts as the list's JobListImpressionDispatcher, turning visible row positions into
 * impression snapshots for analytics.
 */
@Suppress("TooManyFunctions")
class SearchResultsViewModel(
    private val analytics: SearchAnalyticsTracker,
    private val paramsStore: SearchParamsStore,
    private val jobSearchStore: JobSearchStore,
    private val updateJobSaved: UpdateJobSaved,
    private val saveSearchFromSearchResults: SaveSearchFromSearchResults,
    private val searchInteractor: SearchController,
    private val shouldShowAppRating: ShouldShowAppRating,
    private val viewStateMapper: ViewStateMapper,
    private val userRepository: UserRepository,
    private val savedSearchCardIndexCalculator: SavedSearchCardIndexCalculator,
    private val shouldShowPNPermissionDialogUseCase: ShouldShowPNPermissionDialogUseCase,
    private val notificationManager: NotificationManager,
    private val featureManager: FeatureManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), JobListImpressionDispatcher {
    companion object {
        /**
         * Key under which the current SearchInputs live in SavedStateHandle, so they are restored
         * when the view model is recreated.
         */
        private const val SEARCH_STATE = "SEARCH_STATE"
    }

    /**
     * One-shot commands for the screen, delivered through effects rather than kept in viewState.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    sealed class Effect {
        object Finish : Effect()
        data class Authenticate(val reason: AuthReason) : Effect()
        object ShowAppRatingPrompt : Effect()
        data class OpenSearchForm(val isCompose: Boolean) : Effect()
        object SwitchCountry : Effect()
        /**
         * Hand-written equality and toString look only at uri.
         */
        class OpenInBrowser protected constructor() : Effect() {
            var uri: Uri? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OpenInBrowser) return false
                return uri == other.uri
            }

            override fun hashCode(): Int = uri!!.hashCode()

            override fun toString(): String = "OpenInBrowser(uri=$uri)"
        }
        object ShowUpdateJobSavedFailedSnackbar : Effect()
        object RefineSearch : Effect()

        data class ShowSiteChangedSnackbar(val country: Country) : Effect()
        /**
         * isFromSaveSearch marks a request made by the save-search flow, and isFromRationale marks
         * a request made after the user accepted the in-screen rationale.
         */
        data class ShowPushNotificationPermissionDialog(
            val isFromSaveSearch: Boolean = false,
            val isFromRationale: Boolean = false,
        ) : Effect()

        /**
         * Carries the SearchInputs current at click time, and overrideSponsored copies the job's
         * own sponsored flag.
         */
        data class ShowJobDetails(
            val job: Job,
            val trackingParams: JobTrackingParams,
            val fromSearch: SearchInputs,
            val overrideSponsored: Boolean,
        ) : Effect()

        /**
         * Emitted only by the observer of saveSearchAndPNPermissionCompleted, once both of its
         * flags are true.
         */
        object ShowManageAlertsDialog : Effect()
    }

    /**
     * Two independent completion flags; the manage-alerts dialog waits for both, in whichever
     * order they arrive.
     */
    data class SaveSearchAndPermissionStatus(
        val isSaveSearchCompleted: Boolean = false,
        val isPNPermissionFlowCompleted: Boolean = false
    )

    /**
     * With no collector, emissions are lost because there is no replay. With a slow collector one
     * extra item is buffered and older ones are dropped, so tryEmit never fails or suspends.
     */
    var effects = MutableSharedFlow<Effect>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
        private set

    /**
     * Latest successful search. Setting it to null makes the next successful result count as a new
     * search and makes any page URL look different from the current one.
     */
    private var jobSearch: JobSearch? = null
    /**
     * Most reads below use !!, so they assume some inputs were placed here before the call.
     */
    private val searchState: MutableLiveData<SearchInputs> = savedStateHandle.getLiveData(SEARCH_STATE)
    /**
     * Held in a field so that onCleared can remove the same observer instance.
     */
    private val searchInputsObserver = Observer<SearchInputs> { onSearchInputsUpdated(it) }
    /**
     * Cancelled before each new search, so only one search flow is collected at a time.
     */
    private var launchSearchJob: kotlinx.coroutines.Job? = null
    /**
     * Checked in onSaveSearchClicked to ignore taps while a save is still running.
     */
    private var saveSearchJob: kotlinx.coroutines.Job? = null
    var viewState: ViewState by mutableStateOf<ViewState>(ViewState.Initial)
    /**
     * Starts from empty params and facets until the first inputs or results arrive.
     */
    var filterState: FilterState by mutableStateOf(
        viewStateMapper.mapFilters(this, SearchParams.EMPTY, Facets.empty)
    )
    /**
     * Facets from the last successful result, used to map filters and to resolve inline filter
     * indices.
     */
    private var facets = Facets.empty
    /**
     * Null until the first inputs arrive, so the first site never triggers the site-changed
     * snackbar.
     */
    private var lastSiteId: String? = null
    /**
     * Holds at most one deferred action; a later requireAuthentication call replaces an earlier
     * one.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Resetting inside the observer calls it again with both flags false, which does not match the
     * condition, so it does not loop.
     */
    private var saveSearchAndPNPermissionCompleted: SaveSearchAndPermissionStatus
            by Delegates.observable(SaveSearchAndPermissionStatus()) { _, _, new ->
                if (new.isSaveSearchCompleted && new.isPNPermissionFlowCompleted) {
                    effects.tryEmit(Effect.ShowManageAlertsDialog)
                    saveSearchAndPNPermissionCompleted = saveSearchAndPNPermissionCompleted.copy(false, false)
                }
            }

    /**
     * The collectors are launched before the LiveData observer is registered, because
     * observeForever delivers an existing value at once.
     */
    init {
        viewModelScope.launch {
            // Fires when a non-null user id appears or changes, for example after login, and runs
            // any parked action. With nothing parked it does nothing.
            userRepository.observeUserId()
                .distinctUntilChanged()
                .filterNotNull()
                .collect {
                    invokePendingAction()
                }
        }
        viewModelScope.launch {
            // All search results and loading or error states reach the screen through this stream.
            // The flow collected in launchSearch only drives the request.
            searchInteractor.observeSearchState().filterNotNull().collect(::onSearchResourceReceived)
        }
        // observeForever is not tied to a lifecycle, which is why onCleared removes it.
        searchState.observeForever(searchInputsObserver)
    }

    /**
     * Runs on every write to searchState, including the URL write-back in
     * onSearchResourceReceived.
     */
    private fun onSearchInputsUpdated(inputs: SearchInputs) {
        // Example: lastSiteId is "a" and new inputs carry siteId "b", so the snackbar is shown
        // with the user's country and lastSiteId becomes "b".
        if (lastSiteId != null && lastSiteId != inputs.params.siteId) {
            effects.tryEmit(Effect.ShowSiteChangedSnackbar(country = userRepository.country))
        }
        lastSiteId = inputs.params.siteId

        // Maps filters with the facets currently held, which belong to the previous result until
        // new results arrive.
        viewModelScope.launch {
            filterState = viewStateMapper.mapFilters(
                this@SearchResultsViewModel,
                inputs.params,
                facets,
            )
        }

        // The search params and their context are stored on every input change, even when no
        // reload follows.
        paramsStore.save(ContextedSearchParams(inputs.params, inputs.context))

        // Inputs without a URL always start a search. Inputs with a URL start one only if it
        // differs from the page held in jobSearch.
        if (inputs.url != null) {
            val previousUrl = inputs.url
            val currentUrl = jobSearch?.pagination?.currentPageUrl
            // If the page is the same no reload required
            if (previousUrl == currentUrl) {
                return
            }
        }
        // When the URL matches, the early return above skips this, which stops the write-back from
        // triggering a second search.
        launchSearch(inputs)
    }

    private fun onSearchResourceReceived(resource: Resource<JobSearch>) {
        if (resource is Resource.ResourceSuccess) {
            // Compares search ids, so a new page of the same search is not treated as a new
            // search, while a null jobSearch always is.
            val isNewSearch = jobSearch?.id != resource.data.id
            jobSearch = resource.data
            jobSearchStore.save(resource.data)
            // Copies the inputs before the write below; the filters are then mapped from these
            // same params.
            val searchInputs = searchState.value!!
            // Setting the URL re-enters onSearchInputsUpdated, which returns early because the URL
            // now equals currentPageUrl.
            searchState.value = searchInputs.copy(url = resource.data.pagination.currentPageUrl)
            facets = resource.data.facets

            filterState = viewStateMapper.mapFilters(this, searchInputs.params, facets)
            if (isNewSearch) {
                onFirstResultOfNewSearch()
            }
        }

        // Loading and error states get an empty list; only success is passed to the saved-search
        // card index calculation.
        val jobListItem = if (resource is Resource.ResourceSuccess) {
            savedSearchCardIndexCalculator.calculate(resource.data)
        } else {
            emptyList()
        }

        // Every resource state, including loading and error, replaces the whole viewState.
        viewState = viewStateMapper.mapViewState(this, resource, jobListItem)
    }

    /**
     * The push-notification permission dialog has priority over the app-rating prompt, so at most
     * one is shown per new search.
     */
    private fun onFirstResultOfNewSearch() {
        viewModelScope.launch {
            if (shouldShowPNPermissionDialogUseCase()) {
                effects.tryEmit(Effect.ShowPushNotificationPermissionDialog())
            } else if (shouldShowAppRating()) {
                effects.tryEmit(Effect.ShowAppRatingPrompt)
            }
        }
    }

    /**
     * Clears jobSearch and shows loading before the task runs. Afterwards it writes back the
     * inputs captured earlier. LiveData notifies on every assignment, so onSearchInputsUpdated
     * runs, sees no current page URL and starts a fresh search.
     */
    private fun performTaskThenReloadSearchResults(task: suspend () -> Unit) {
        viewModelScope.launch {
            jobSearch = null
            val searchState = searchState.value!!
            viewState = viewStateMapper.mapViewState(this@SearchResultsViewModel, Resource.ResourceLoading())
            task()
            this@SearchResultsViewModel.searchState.value = searchState // Hack to reload
        }
    }

    /**
     * Collecting only drives the request; results are handled by the observeSearchState collector
     * started in init.
     */
    private fun launchSearch(inputs: SearchInputs) {
        launchSearchJob?.cancel()
        launchSearchJob = viewModelScope.launch {
            searchInteractor.search(inputs).collect()
        }
    }

    /**
     * isSaved is the requested new state, the inverse of the job's current flag. Errors emit a
     * snackbar, and the save is tracked only when the success data is true.
     */
    private suspend fun executeToggleSavedJob(job: Job, searchId: String): Flow<Resource<Boolean>> {
        val siteId = searchState.value!!.params.siteId
        val isSaved = !job.userParam.isSaved
        return updateJobSaved(job.id, siteId, searchId, isSaved).onEach { resource ->
            when (resource) {
                is Resource.ResourceError -> {
                    effects.tryEmit(Effect.ShowUpdateJobSavedFailedSnackbar)
                }
                is Resource.ResourceLoading -> Unit
                is Resource.ResourceSuccess -> {
                    if (resource.data == true) {
                        analytics.trackSaveJob(job)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * requireNotNull throws inside the coroutine if no search result is held.
     */
    private fun launchToggleSavedJob(job: Job) {
        viewModelScope.launch {
            val searchId = requireNotNull(jobSearch) {
                "Must have search results if a job in the list was toggled"
            }.id
            executeToggleSavedJob(job, searchId).collect()
        }
    }

    /**
     * Checked when the action runs after login, not when it was parked. The results are reloaded
     * after the toggle, with a 300 ms delay before the reload.
     */
    private fun launchPostAuthSaveJob(job: Job) {
        val search = requireNotNull(jobSearch) {
            "Must have search results if a job in the list was toggled"
        }
        performTaskThenReloadSearchResults {
            executeToggleSavedJob(job, search.id).collect()
            delay(300)
        }
    }

    /**
     * Builds new inputs without a URL, so a new search always runs.
     */
    fun resetFreshness() {
        with(searchState.value!!) {
            searchState.value = SearchInputs(
                params.copy(freshness = SearchFreshness.AllJobs),
                context = SearchContext(SourcePages.FreshnessTab),
            )
        }
    }

    /**
     * index selects an entry in the facet list for the chosen filter type, and its value is cast
     * to that parameter's type. Example: DISTANCE with index 2 sets distanceKms to
     * facets.distanceKms[2].value as Int. Returns silently when no inputs exist yet.
     */
    fun applyInlineFilter(filterType: InlineFilterType, index: Int) {
        val searchState = searchState.value ?: return
        val facets = facets
        val (params, context) = when (filterType) {
            InlineFilterType.JOB_TYPE -> searchState.params.copy(
                jobType = facets.jobType[index].value as String
            ) to SearchContext(SourcePages.InlineFilterJobType)
            InlineFilterType.DISTANCE -> searchState.params.copy(
                distanceKms = facets.distanceKms[index].value as Int
            ) to SearchContext(SourcePages.InlineFilterDistance)
            InlineFilterType.SALARY -> searchState.params.copy(
                salaryMin = facets.salaryMin[index].value as Long
            ) to SearchContext(SourcePages.InlineFilterSalary)
            InlineFilterType.DATE -> searchState.params.copy(
                listedDate = facets.listedDate[index].value as String
            ) to SearchContext(SourcePages.InlineFilterDate)
        }
        this.searchState.value = SearchInputs(params, context)
    }

    /**
     * Acts as back navigation: it goes to the previous page when pagination has one, and otherwise
     * finishes the screen, including when no search is held.
     */
    fun loadPreviousPage() {
        val pagination = jobSearch?.pagination
        if (pagination != null && pagination.hasPreviousPage) {
            navigateToPage(pagination.previousPageUrl!!)
        } else {
            effects.tryEmit(Effect.Finish)
        }
    }

    /**
     * Takes salary, distance, sort, job type and listed date from the current facets' selected
     * values, sets freshness to all jobs and turns quick apply off. The URL is dropped, so a
     * search runs.
     */
    fun resetFilters() {
        with(searchState.value!!) {
            searchState.value = SearchInputs(
                params.copy(
                    salaryMin = facets.selectedSalaryMin,
                    distanceKms = facets.selectedDistanceKm,
                    sort = facets.selectedSort,
                    jobType = facets.selectedJobType,
                    freshness = SearchFreshness.AllJobs,
                    listedDate = facets.selectedListedDate,
                    quickApply = false,
                ), SearchContext(SourcePages.InlineFilterReset)
            )
        }
    }

    /**
     * Keeps the context but drops the URL. The changed siteId makes onSearchInputsUpdated show the
     * site-changed snackbar.
     */
    fun switchSite(newSiteId: String) {
        searchState.value = with(searchState.value!!) {
            SearchInputs(params.copy(siteId = newSiteId), context)
        }
    }

    /**
     * Sponsored jobs are tracked twice, once as a sponsored click and once as a normal job click.
     */
    fun onJobClicked(job: Job, trackingParams: JobTrackingParams) {
        if (job.content.isSponsored) {
            analytics.trackSponsoredJobClick()
        }
        analytics.trackJobClick(job, trackingParams)
        effects.tryEmit(Effect.ShowJobDetails(
            job = job,
            trackingParams = trackingParams,
            fromSearch = searchState.value!!,
            overrideSponsored = job.content.isSponsored
        ))
    }

    /**
     * NewJobs carries the current search's timestamps, or null when no search is held.
     */
    fun onNewJobsFreshnessClicked() {
        val searchState = searchState.value!!
        val search = jobSearch
        this.searchState.value = SearchInputs(
            params = searchState.params.copy(freshness = SearchFreshness.NewJobs(search?.timeStamps)),
            context = SearchContext(SourcePages.FreshnessTab),
        )
    }

    /**
     * Only the URL changes; onSearchInputsUpdated skips the reload when it equals the page already
     * shown.
     */
    fun navigateToPage(url: String) {
        val searchState = searchState.value!!
        this.searchState.value = searchState.copy(url = url)
    }

    /**
     * Same write as navigateToPage: only the URL changes.
     */
    fun updatePageUrl(url: String) {
        val searchState = searchState.value!!
        this.searchState.value = searchState.copy(url = url)
    }

    /**
     * filterState is also mapped synchronously here from the new inputs, in addition to the
     * mapping done by the observer.
     */
    fun onQuickApplyToggled(isQuickApply: Boolean) {
        val searchState = searchState.value!!
        this.searchState.value = SearchInputs(
            params = searchState.params.copy(quickApply = isQuickApply),
            context = SearchContext(SourcePages.InlineFilterQuickApply)
        )
        filterState = viewStateMapper.mapFiltersForInputs(this, this.searchState.value!!)
    }

    /**
     * Ignored while the screen is still in its initial state.
     */
    fun onRefineSearchClicked() {
        if (viewState != ViewState.Initial) {
            viewModelScope.launch {
                effects.tryEmit(Effect.RefineSearch)
            }
        }
    }

    /**
     * The field is cleared before the action runs, so an action that parks a new one is not
     * overwritten or run twice.
     */
    private fun invokePendingAction() {
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    /**
     * Does nothing unless the screen is showing content.
     */
    private fun clearNotificationRationale() {
        (viewState as? ViewState.Content)?.let {
            viewState = it.copy(notificationRationale = null)
        }
    }

    /**
     * Clearing jobSearch makes the related search's first result count as a new search.
     */
    fun onRelatedSearchClicked(searchParams: SearchParams) {
        jobSearch = null
        searchState.value = SearchInputs(
            params = searchParams,
            context = SearchContext(SourcePages.RelatedSearchOnSerp)
        )
    }

    /**
     * HTTP failures send the user to the search form; any other failure retries the same inputs.
     */
    fun onRetryClicked(throwable: JoraException) {
        val cause = throwable.cause
        if (cause is HttpException) {
            analytics.trackSearchFormDialog(Screen.SearchResults)
            viewModelScope.launch {
                effects.tryEmit(Effect.OpenSearchForm(featureManager.isEnabled(FeatureFlag.SEARCH_FORM_COMPOSE)))
            }
        } else {
            launchSearch(searchState.value!!)
        }
    }

    /**
     * Ignored unless content is shown. An initiated save is tracked only when the job is not yet
     * saved, so unsaving is not tracked.
     */
    fun onSaveJobClicked(job: Job) {
        if (viewState !is ViewState.Content) return

        if (!job.userParam.isSaved) analytics.trackInitiateSaveJob(job)

        if (userRepository.isLoggedIn()) {
            launchToggleSavedJob(job)
        } else {
            requireAuthentication(AuthReason.SaveJob) {
                launchPostAuthSaveJob(job)
            }
        }
    }

    /**
     * When logged out, the callback is parked and runs only after the user id observer in init
     * sees an id.
     */
    private fun requireAuthentication(reason: AuthReason, onAuthenticated: () -> Unit) {
        if (userRepository.isLoggedIn()) {
            onAuthenticated()
        } else {
            pendingAction = onAuthenticated
            effects.tryEmit(Effect.Authenticate(reason))
        }
    }

    /**
     * Returns when there is no search or a save is still running. Otherwise it resets both
     * completion flags and asks for the permission dialog while the save proceeds.
     */
    fun onSaveSearchClicked(clickedButtonPosition: SaveSearchEventBuilder.SaveSearchButtonPosition) {
        val search = jobSearch ?: return
        if (saveSearchJob != null && saveSearchJob!!.isActive) {
            return
        } else {
            saveSearchAndPNPermissionCompleted = saveSearchAndPNPermissionCompleted.copy(false, false)
            effects.tryEmit(
                Effect.ShowPushNotificationPermissionDialog(
                    isFromSaveSearch = true
                )
            )
        }

        analytics.trackSaveSearchInitiated(
            searchParams = searchState.value!!.params,
            saveSearchButtonPosition = clickedButtonPosition,
            pageCount = search.pagination.currentPage,
            jobsCount = search.searchResultItems.size
        )
        saveSearchJob = viewModelScope.launch {
            saveSearchFromSearchResults(
                searchParams = searchState.value!!.params,
                searchId = search.trackingParams.searchId,
                sourcePage = SourcePages.SearchResult.value
            ).collect { resource ->
                when (resource) {
                    is Resource.ResourceSuccess -> {
                        // SaveAlert asks for login first. After login the same save is repeated
                        // and the results are reloaded.
                        when (resource.data) {
                            SaveSearchResult.SaveAlert -> {
                                requireAuthentication(AuthReason.SaveAlert) {
                                    performTaskThenReloadSearchResults {
                                        saveSearchFromSearchResults(
                                            searchParams = searchState.value!!.params,
                                            searchId = search.trackingParams.searchId,
                                            sourcePage = SourcePages.SearchResult.value
                                        ).collect()
                                    }
                                }
                            }
                            is SaveSearchResult.Saved -> {
                                analytics.trackSaveSearch(
                                    searchInputs = searchState.value!!,
                                    saveSearchButtonPosition = clickedButtonPosition,
                                    pageCount = search.pagination.currentPage,
                                    jobsCount = search.searchResultItems.size
                                )
                                // The save flag is set only when permission is needed; otherwise
                                // the manage-alerts dialog is not triggered by this save.
                                if ((resource.data as SaveSearchResult.Saved).isPNPermissionNeeded) {
                                    saveSearchAndPNPermissionCompleted =
                                        saveSearchAndPNPermissionCompleted.copy(isSaveSearchCompleted = true)
                                }
                                (viewState as? ViewState.Content)?.let {
                                    viewState = it.copy(isLoading = false)
                                }
                            }
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The effect carries whether the compose search form flag is enabled.
     */
    fun onSearchFieldClicked() {
        analytics.trackSearchFormDialog(Screen.SearchResults)
        viewModelScope.launch {
            effects.tryEmit(Effect.OpenSearchForm(featureManager.isEnabled(FeatureFlag.SEARCH_FORM_COMPOSE)))
        }
    }

    /**
     * Any new inputs, even identical ones, trigger the observer. The null jobSearch makes the URL
     * check and the new-search check behave as for a fresh search.
     */
    fun onRefinedSearchInputs(refinedSearchInputs: SearchInputs) {
        jobSearch = null // Reset here so that its cleared out before any kind of search
        searchState.value = refinedSearchInputs
    }

    /**
     * For each visible attribute, the row at dataIndex in the current content is matched by job id
     * to a held search result. Rows that are not jobs, or that arrive when no content is shown,
     * are dropped.
     */
    override fun dispatchImpressions(
        position: Long,
        attributes: List<ImpressionAttribute>,
        readThresholdMillis: Int,
    ) {
        val impressions = attributes.mapNotNull { attribute ->
            val item = (viewState as? ViewState.Content)?.items?.getOrNull(attribute.dataIndex)
            if (item is SearchResultsViewState.Results.Item.Job) {
                val card = item.card
                jobSearch?.searchResultItems?.first { card.id == it.job.id }
            } else {
                null
            }?.let { (job, trackingParams) ->
                Impression(
                    SourcePages.SearchResult,
                    job,
                    trackingParams,
                    attribute.positionType,
                    attribute.top,
                    attribute.height
                )
            }
        }

        // No snapshot is sent when no visible row mapped to a job.
        if (impressions.isNotEmpty()) {
            val snapshot = Snapshot(position, readThresholdMillis, impressions)
            analytics.trackImpressionSnapshot(snapshot)
        }
    }

    /**
     * The first callback opens the system permission dialog marked as coming from the rationale;
     * both callbacks then remove the rationale. Does nothing unless content is shown.
     */
    fun showPushNotificationDialog(isFromSaveSearch: Boolean) {
        (viewState as? ViewState.Content)?.let { viewState ->
            this.viewState = viewState.copy(
                notificationRationale = NotificationRationale(
                    {
                        effects.tryEmit(
                            Effect.ShowPushNotificationPermissionDialog(
                                isFromSaveSearch = isFromSaveSearch,
                                isFromRationale = true
                            )
                        )
                        clearNotificationRationale()
                    },
                    {
                        clearNotificationRationale()
                    }
                )
            )
        }
    }

    /**
     * Together with the save flag, this completes the pair that shows the manage-alerts dialog.
     */
    fun markPNPermissionFlowCompleted() {
        saveSearchAndPNPermissionCompleted =
            saveSearchAndPNPermissionCompleted.copy(isPNPermissionFlowCompleted = true)
    }

    fun onNotificationSettingsChanged() {
        notificationManager.refreshPermissionStatus()
    }

    fun onSwitchCountry() {
        effects.tryEmit(Effect.SwitchCountry)
    }

    /**
     * Removes the forever observer that was added in init.
     */
    override fun onCleared() {
        searchState.removeObserver(searchInputsObserver)
        super.onCleared()
    }
}
