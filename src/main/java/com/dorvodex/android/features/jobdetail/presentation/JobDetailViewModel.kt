/*
 * Holds the job-detail screen's state. It loads the job described by the navigation argument in
 * saved state and maps each loading result into a view state. After a successful load it fetches a
 * salary range and merges that into the view state. User actions (save, unsave, apply, open links,
 * share) are tracked in analytics, and actions that need a signed-in user pass through
 * runWithLogin, which runs them at once or stores them until the observed user id changes.
 * Outcomes for the screen, such as navigation, sign-in requests and opening URIs, go out as
 * one-off effects on a buffered channel that the screen collects through getEffects.
 */
package com.dorvodex.android.features.jobdetail.presentation

import app.jobdetail.analytics.ViewAttributes as AnalyticsAttributes
import analytics.AnalyticsHandler
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages as SourcePage
import jobdetailstate.JobDetailEffect
import jobdetailstate.JobDetailState
import se.JobDetailViewState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.auth.RequestAuthInterimEvent.AuthReason
import pg.SalarySuggestionViewState
import re.ErrorStateReducer as DeleteJobViewStateMapper
import re.JobDetailStateMapper as JobDetailViewStateMapper
import re.LoadingStateReducer as SaveJobViewStateMapper
import resource.Resource
import salary.GetSalaryRange
import com.dorvodex.android.features.common.domain.model.SearchParams
import usecases.GetJobDetailData
import usecases.SaveSearchFromJobDetail
import savejob.UpdateJobSaved
import user.UserRepository

internal class JobDetailViewModel(
    private val jobDetailViewStateMapper: JobDetailViewStateMapper,
    private val deleteJobViewStateMapper: DeleteJobViewStateMapper,
    private val saveJobViewStateMapper: SaveJobViewStateMapper,
    private val saveSearchFromJobDetail: SaveSearchFromJobDetail,
    private val updateJobSaved: UpdateJobSaved,
    private val analyticsHandler: AnalyticsHandler,
    private val savedStateHandle: SavedStateHandle,
    private val getData: GetJobDetailData,
    private val getSalaryRange: GetSalaryRange,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Set from each loading result that carries data, with its saved flag overridden by
     * updateJobSaveState. It stays null until the first such result, so every handler that reads
     * it returns early before then.
     */
    private var jobDetailState: JobDetailState? = null
    private var trackingParams: JobTrackingParams? = null

    /**
     * getViewState reads this value. updateViewState writes the same state here and to
     * viewStateFlow, and both start from a default JobDetailViewState.
     */
    private val viewState = mutableStateOf(createInitialState())
    private var viewStateFlow = MutableStateFlow(createInitialState())
    /**
     * With a BUFFERED capacity, trySend in emitEffect can queue effects while no collector is
     * active. receiveAsFlow hands each effect to a single collector.
     */
    private val effects = Channel<JobDetailEffect>(Channel.BUFFERED)

    /**
     * Read from saved state on every access. init calls loadJobDetails, which reads this first, so
     * a screen opened without the argument throws during construction.
     */
    val jobDescription: JobDescription
        get() = savedStateHandle[JOB_DESCRIPTION]
            ?: throw IllegalArgumentException("Parameters must not be empty")

    fun getViewState(): JobDetailViewState = viewState.value
    fun getEffects(): Flow<JobDetailEffect> = effects.receiveAsFlow()

    // Pending action to run after successful sign-in (save/apply)
    private var pendingAction: (() -> Unit)? = null

    init {
        // A new signed-in user continues the action that asked for sign-in
        viewModelScope.launch {
            // filterNotNull skips signed-out values and distinctUntilChanged skips repeats of the
            // same id, so each new id calls onSignInSuccess once. That call does nothing unless an
            // action is pending.
            userRepository.observeUserId().filterNotNull().distinctUntilChanged().collect {
                onSignInSuccess()
            }
        }
        loadJobDetails()
    }

    private fun createInitialState(): JobDetailViewState =
        JobDetailViewState()

    /**
     * Also passed to the mapper as the retry callback and called by retry. Each call starts
     * another collection of the job data.
     */
    fun loadJobDetails() {
        val jobDescription = jobDescription
        trackingParams = jobDescription.trackingParams
        val searchParams = jobDescription.search?.params
        analyticsHandler.trackJobDetailOpened()

        val localSearchParams = searchParams
        viewModelScope.launch {
            getData.load(
                id = jobDescription.jobId,
                source = jobDescription.source,
                keyword = localSearchParams?.keywords,
                location = localSearchParams?.location,
                isSaved = jobDescription.isSaved
            ).collect { resource ->
                resource.data?.let { jobDetailState = updateJobSaveState(it) }
                // Every resource, whether loading, error or success, becomes a view state. The
                // mapper receives loadJobDetails and goBack as the screen's retry and back
                // callbacks.
                updateViewState(jobDetailViewStateMapper.mapInputToState(resource, ::loadJobDetails, ::goBack))
                // On success, jobDetailState was assigned just above from resource.data. Only
                // after this is the job-loaded event tracked and the salary range requested.
                if (resource is Resource.ResourceSuccess) {
                    analyticsHandler.trackJobDetailLoaded(
                        jobDetailState!!.jobDetail.job,
                        trackingParams
                    )
                    loadSalaryGraph()
                }
            }
        }
    }

    private fun loadSalaryGraph() {
        viewModelScope.launch {
            // Results without data are skipped, so the salary section appears only once a range
            // arrives. The range is merged into the current view state instead of replacing it.
            getSalaryRange.fetch(jobDescription.jobId).collect { resource ->
                val salaryRange = resource.data
                if (salaryRange != null) {
                    updateViewState(jobDetailViewStateMapper.withSalarySuggestion(getViewState(), SalarySuggestionViewState(salaryRange)))
                }
            }
        }
    }


    fun retry() = loadJobDetails()

    fun goBack() = emitEffect(JobDetailEffect.GoBack)

    // ------- Actions from the screen -------

    private fun requestApply(jobDetail: JobDetailState) {
        // The apply effect carries whether the job is a linkout and its apply URL, and the screen
        // opens it from those.
        runWithLogin(
            action = AuthReason.ApplyForJob,
            onLoggedIn = {
                emitEffect(JobDetailEffect.OpenApply(jobDetail.isLinkout, jobDetail.applyUrl))
            }
        )
    }

    /**
     * When fromLinkout is true and the job is a linkout, the current search is saved before the
     * job itself is saved.
     */
    fun requestSaveJob(fromLinkout: Boolean = false) {
        val currentState = jobDetailState ?: return
        // Tracked before the sign-in check, so an attempt is recorded even if the user never signs
        // in.
        analyticsHandler.trackSaveJobAttempt(job = currentState.job)

        runWithLogin(AuthReason.SaveJob) {
            if (currentState.isLinkout && fromLinkout) {
                saveSearchFromJobDetail.save(
                    currentState.job,
                    SourcePage.JobDetailLinkoutModal.value,
                    jobDescription.search?.params
                )
            }
            saveJob(true)
        }
    }

    private fun runWithLogin(
        action: AuthReason,
        onLoggedIn: () -> Unit
    ) {
        // When signed out, onLoggedIn replaces any earlier pending action, and the screen is asked
        // to show sign-in with the given reason. onSignInSuccess later runs the stored action.
        if (userRepository.isLoggedIn) {
            onLoggedIn()
            return
        }

        pendingAction = onLoggedIn
        emitEffect(JobDetailEffect.RequireLogin(action))
    }

    private fun emitEffect(effect: JobDetailEffect) {
        // trySend never suspends and its result is ignored, so an effect that does not fit in the
        // buffer is dropped.
        effects.trySend(effect)
    }

    private fun setViewState(state: JobDetailViewState) {
        viewState.value = state
    }

    private fun updateViewState(state: JobDetailViewState) {
        setViewState(state)
        viewStateFlow.value = state
    }

    /** Runs the action that was waiting for the user to sign in. */
    fun onSignInSuccess() {
        // The action is cleared before it is invoked, so it runs at most once even if it leads to
        // another sign-in request.
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    private fun onDirectApply(jobDetailState: JobDetailState) {
        viewModelScope.launch {
            // Direct-apply analytics are sent before the sign-in gate, so the attempt counts even
            // if sign-in is never completed.
            analyticsHandler.triggerDirectApply(
                job = jobDetailState.job,
                jobTrackingParams = this@JobDetailViewModel.trackingParams
            )
            runWithLogin(AuthReason.ApplyForJob) {
                val job = jobDetailState.jobDetail.job
                // The title falls back to the full title when there is no short title. The
                // search-results flag is true only when the screen is Screen.SearchResults.
                emitEffect(
                    JobDetailEffect.DirectApply(
                        job.id,
                        job.content.shortTitle ?: job.content.title,
                        job.content.companyName,
                        job.content.location,
                        job.content.isSponsored,
                        job.content.postedAt,
                        jobDescription.sourcePage,
                        jobDescription.screen == Screen.SearchResults,
                        trackingParams,
                        jobDescription.search,
                        job.content.advertiser,
                        jobDetailState.applyUrl
                    )
                )
            }
        }
    }

    /**
     * Dropped until a job has loaded and tracking params exist.
     */
    fun trackEngagement(time: Long, attributes: AnalyticsAttributes, position: Int) {
        val job = jobDetailState?.job ?: return
        val params = trackingParams ?: return
        analyticsHandler.trackEngagement(time, attributes, position, job, params)
    }

    fun onOpenUri() {
        val currentState = jobDetailState ?: return
        // No effect is sent when the job has no URI.
        currentState.uri?.let { emitEffect(JobDetailEffect.OpenUri(it)) }
    }

    fun onOpenLinkout(isSearchFeatureEnabled: Boolean) {
        val currentState = jobDetailState ?: return
        analyticsHandler.trackOpenLinkout(currentState.job, this.trackingParams)

        // For linkout jobs, and only when the feature flag is on, the current search is saved
        // before the user leaves.
        if (currentState.isLinkout && isSearchFeatureEnabled) {
            saveSearchFromJobDetail.save(
                currentState.job,
                SourcePage.JobDetailLinkoutModal.value,
                jobDescription.search?.params
            )
        }

        // Opening the linkout also queues a Done effect, which onPendingDismiss emits later so the
        // screen can close. A job without a linkout URI neither opens nor queues anything.
        currentState.linkoutUri?.let {
            emitEffect(JobDetailEffect.OpenUri(it))
            afterNavigation = {
                emitEffect(JobDetailEffect.Done)
            }
        }
    }

    fun onSearchClicked(searchParams: SearchParams) {
        emitEffect(JobDetailEffect.OpenSearch(searchParams))
    }

    fun onViewJobContent() {
        val currentState = jobDetailState ?: return
        val jobContent = currentState.job
        analyticsHandler.trackViewContentDescription(job = jobContent)
        emitEffect(
            JobDetailEffect.ShowContent(
                jobContent.content.title,
                jobContent.content.description
            )
        )
    }

    fun onJobViewed() {
        val currentState = jobDetailState ?: return
        val job = currentState.job
        analyticsHandler.trackJobView(job)
    }

    /** The link a share sends: the job's share page. */
    fun getShareUrl(): String? = jobDetailState?.job?.content?.shareUrl

    fun onShareClicked() {
        val job = jobDetailState?.job ?: return
        analyticsHandler.trackShare(job)
    }

    fun onReportClicked() {
        val job = jobDetailState?.job ?: return
        analyticsHandler.trackReport(job)
    }

    fun onFeedbackGiven(isHelpful: Boolean?) {
        val job = jobDetailState?.job ?: return
        analyticsHandler.trackFeedback(job, isHelpful)
    }

    fun onCompanyClicked() {
        val job = jobDetailState?.job ?: return
        analyticsHandler.trackCompanyClick(job)
    }

    // ------- User Interactions -------

    fun onSaveJobClicked() {
        val currentState = jobDetailState ?: return
        val job = currentState.job
        // The attempt is tracked only when saving, not when unsaving.
        if (!viewState.value.isSaved) {
            analyticsHandler.trackSaveJobAttempt(job)
        }
        runWithLogin(AuthReason.SaveJob) {
            // isSaved is read when the action runs. After a sign-in detour it can differ from its
            // value at the time of the click.
            if (viewState.value.isSaved) {
                deleteJob()
            } else {
                saveJob()
            }
        }
    }

    fun onApplyClicked() {
        val currentState = jobDetailState ?: return
        // The isDirectApply flag in the view state chooses between the in-app direct apply and the
        // plain apply effect.
        if (viewState.value.isDirectApply) {
            onDirectApply(currentState)
        } else {
            requestApply(currentState)
        }
    }

    private fun saveJob(fromLinkout: Boolean = false) {
        val currentState = jobDetailState ?: return
        val job = currentState.job
        // Returns when the view already shows the job as saved, so repeated calls send no second
        // request. The saved event is tracked only on success, and every resource is reduced into
        // the current view state.
        if (viewState.value.isSaved) return

        viewModelScope.launch {
            updateJobSaved(
                jobId = job.id,
                siteId = jobDescription.source,
                searchId = trackingParams?.searchId.orEmpty(),
                isSaved = true
            ).collect { resource ->
                if (resource is Resource.ResourceSuccess) {
                    analyticsHandler.trackJobSaved(job)
                }
                updateViewState(saveJobViewStateMapper.reduce(resource, getViewState()))
            }
        }
    }

    private fun deleteJob() {
        val currentState = jobDetailState ?: return
        val job = currentState.job
        // Mirrors saveJob: does nothing unless the view shows the job as saved, then sends isSaved
        // = false.
        if (!viewState.value.isSaved) return

        viewModelScope.launch {
            updateJobSaved(
                jobId = job.id,
                siteId = jobDescription.source,
                searchId = trackingParams?.searchId.orEmpty(),
                isSaved = false
            ).collect { resource ->
                updateViewState(deleteJobViewStateMapper.reduce(resource, getViewState()))
            }
        }
    }

    /**
     * Set by onOpenLinkout and consumed by onPendingDismiss.
     */
    private var afterNavigation: (() -> Unit)? = null

    // Runs the action queued when the linkout was opened
    fun onPendingDismiss() {
        val action = afterNavigation
        // Cleared before it is invoked, so Done is emitted at most once for each opened linkout.
        afterNavigation = null
        action?.invoke()
    }

    /**
     * Replaces the loaded job's saved flag with the one from the navigation argument. Example: the
     * argument says isSaved = true and the loaded job says false, so the stored state holds true.
     */
    private fun updateJobSaveState(jobState: JobDetailState) =
        jobState.copy(
            jobDetail = jobState.jobDetail.copy(
                job = jobState.job.copy(
                    userParam = jobState.job.userParam.copy(
                        isSaved = jobDescription.isSaved
                    )
                )
            )
        )

    companion object {
        // Key under which the navigation argument is stored in SavedStateHandle.
        private const val JOB_DESCRIPTION = "job_description"
    }

    override fun onCleared() {
        // Navigation is tracked when the ViewModel is cleared, before the base cleanup runs.
        analyticsHandler.trackNavigation()
        super.onCleared()
    }
}
