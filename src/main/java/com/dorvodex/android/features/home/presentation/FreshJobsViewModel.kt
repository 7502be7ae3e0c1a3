/*
 * Drives a fresh-jobs feed. A state flow of search inputs selects a paginated job source, and its
 * pages are mapped into list states again whenever the engagement cache reports an update. User
 * actions are logged to analytics where relevant and then sent as one-shot events. Saving a job
 * needs a login. When the user is logged out, the save is stored as a single pending action and
 * replayed when a new non-null user id appears.
 */
package com.dorvodex.android.features.home.presentation

import actions.FreshJobAction
import analytics.FreshJobsAnalyticsHandler
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.auth.RequestAuthInterimEvent.AuthReason
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.ng.domain.JobTrackingParams
import dispatch.AppDispatchers
import errors.ErrorViewState
import feedstate.FreshJobsState
import freshjobs.FreshJobEvent
import freshjobs.FreshJobListState
import freshjobs.FreshJobViewState
import freshjobsdomain.GetFreshJobsPaginated
import freshjobsdomain.JobProduct
import impressions.ImpressionDispatcher
import impressions.JobAttribute
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import mappers.FreshJobListStateMapper
import mappers.FreshJobViewStateMapper
import com.dorvodex.android.features.common.domain.model.SearchParams
import store.RecentSearchStore
import resource.Resource
import savejob.UpdateJobSaved
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import user.UserRepository

class FreshJobsViewModel(
    private val updateJobSaved: UpdateJobSaved,
    private val jobContentStore: JobListingCache,
    private val userParamStore: JobEngagementCache,
    private val recentSearchStore: RecentSearchStore,
    private val getFreshJobsPaginated: GetFreshJobsPaginated,
    private val freshJobViewStateMapper: FreshJobViewStateMapper,
    private val freshJobListStateMapper: FreshJobListStateMapper,
    private val freshJobsAnalyticsHandler: FreshJobsAnalyticsHandler,
    private val userRepository: UserRepository,
    private val dispatcher: AppDispatchers,
) : ViewModel(),
    ImpressionDispatcher {
    // Action deferred until the user has logged in
    private var pendingAction: (() -> Unit)? = null

    private val events = SingleLiveEvent<FreshJobEvent>()

    /**
     * Starts at page 0 with no queries and no recent searches. Each write to this flow restarts
     * pagination through flatMapLatest.
     */
    private val state = MutableStateFlow(
        FreshJobsState(0L, null, null),
    )

    private val uiState = mutableStateOf(freshJobViewStateMapper.createState(this))

    init {
        viewModelScope.launch {
            // filterNotNull skips logged-out emissions. distinctUntilChanged stops a repeated
            // emission of the same id from running the pending action again.
            userRepository.observeUserId().filterNotNull().distinctUntilChanged().collect {
                invokePendingAction()
            }
        }
    }

    private val eventsLiveData: LiveData<FreshJobEvent> = events


    /**
     * The value from the engagement store is ignored. It only makes combine run the mapper again,
     * so pages already loaded show fresh saved flags without fetching them again.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val eventFlow: Flow<PagingData<FreshJobListState>> = combine(
        state.flatMapLatest {
            // flatMapLatest cancels the previous paginated load when the state changes. cachedIn
            // keeps the loaded pages in viewModelScope, so collectors that come later reuse them.
            getFreshJobsPaginated.invoke(it.searchParams)
        }.cachedIn(viewModelScope),
        // flowOf(null) lets combine emit before the store produces a value
        merge(userParamStore.updateFlow, flowOf(null))
    ) { page, _ ->
        freshJobListStateMapper.map(this, page)
    }

    /**
     * Turns the throwable into an error type before the mapper builds the error view state for the
     * optional retry action.
     */
    fun toErrorState(cause: Throwable, action: FreshJobAction?): ErrorViewState {
        return freshJobViewStateMapper.toErrorState(this, cause.mapToErrorType(), action)
    }

    fun getFreshJobs(): Flow<PagingData<FreshJobListState>> {
        return eventFlow
    }

    fun getEvents(): LiveData<FreshJobEvent> {
        return eventsLiveData
    }

    fun getUiState(): FreshJobViewState {
        return uiState.value
    }

    fun openJob(jobId: String, trackingParams: JobTrackingParams) {
        val job = jobContentStore.getListing(jobId)
        freshJobsAnalyticsHandler.trackOpen(jobId, trackingParams)
        // Title and company come from the listing cache, and the saved flag comes from the
        // engagement cache, both read at the moment of opening.
        sendEvent(FreshJobEvent.OpenJob(jobId, job.title, job.company, userRepository.getSiteId(), userParamStore.getEngagement(jobId).isSaved, trackingParams))
    }

    fun invokePendingAction() {
        // The field is cleared before the action runs. If the action sets a new pending action, as
        // runIfAuthenticated does when the user is still logged out, that new action is kept.
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    fun openSearch(searchParams: SearchParams) {
        sendEvent(FreshJobEvent.OpenSearch(searchParams))
    }

    fun openHome() {
        sendEvent(FreshJobEvent.OpenHome)
    }

    fun openProductUrl(position: Int, product: JobProduct) {
        freshJobsAnalyticsHandler.trackProduct(position, product)
        sendEvent(FreshJobEvent.OpenUrl(Uri.parse(product.url())))
    }

    fun reloadOnSearchChange(isNewSearch: Boolean = false, queries: FreshJobAction? = null) {
        viewModelScope.launch(dispatcher.main()) {
            // Reloads when recent searches are not ready or when a new search is forced. For
            // example, at page 4 a new search writes page 5, while a reload that is not forced
            // keeps page 4 and only replaces the queries. At most three recent searches are passed
            // on.
            if (recentSearchStore.cacheState() != RecentSearchStore.CacheState.DataReady || isNewSearch) {
                state.value =
                    FreshJobsState(
                        if (isNewSearch) state.value.page + 1 else state.value.page,
                        queries,
                        recentSearchStore.getSearches().take(3)
                    )
            }
        }
    }

    fun showLoginRequired() {
        sendEvent(FreshJobEvent.LoginRequired)
    }

    fun updateJobSaveStatus(jobId: String, trackingParams: JobTrackingParams) {
        runIfAuthenticated(AuthReason.SaveJob) {
            val jobParams = userParamStore.getEngagement(jobId)
            viewModelScope.launch {
                // The saved flag is read before the coroutine starts and then inverted, so each
                // call toggles the saved state. Analytics records a save only when a success
                // arrives for a job that was unsaved.
                updateJobSaved(jobId, trackingParams.siteId, trackingParams.searchId, !jobParams.isSaved)
                    .collect {
                        if (it is Resource.ResourceSuccess && jobParams.isSaved.not()) {
                            freshJobsAnalyticsHandler.saved(jobId)
                        }
                    }
            }
        }
    }

    /**
     * Only one action can be pending. A second call made while logged out replaces the first
     * action.
     */
    private fun runIfAuthenticated(saveJobAction: AuthReason, action: () -> Unit) {
        if (userRepository.isLoggedIn()) action.invoke() else {
            pendingAction = action
            sendEvent(FreshJobEvent.RequireLogin(saveJobAction))
        }
    }

    private fun sendEvent(event: FreshJobEvent) {
        // LiveData values must be set on the main thread.
        events.send(event)
    }

    /**
     * Impressions go straight to analytics and do not touch the feed state.
     */
    override fun dispatchImpressions(jobId: Long, attributes: List<JobAttribute>, position: Int) {
        freshJobsAnalyticsHandler.trackImpressions(jobId, attributes, position)
    }
}
