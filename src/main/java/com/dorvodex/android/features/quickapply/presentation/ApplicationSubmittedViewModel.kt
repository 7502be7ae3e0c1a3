/*
 * Drives the screen shown after a quick application is submitted, using search parameters read
 * from saved state. It loads related jobs, then shows either an NPS survey or the related-job list
 * built by RelatedJobsViewStateMapper. The relatedJobs list is the single source of the saved
 * flags, and every list view state is rebuilt from it. One-shot effects such as navigation,
 * sign-in prompts and survey dismissal go out through the events flow. loadRelatedJobs has to
 * finish before an apply click, because openJobDetail needs the searchInputs that it stores.
 */
package com.dorvodex.android.features.quickapply.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import savejob.UpdateJobSaved
import com.dorvodex.android.analytics.impression.JobListImpressionDispatcher
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages as SourcePage
import com.dorvodex.android.ng.domain.TriggerSource
import relatedjobs.RelatedJobsUseCase
import app.auth.RequestAuthInterimEvent.AuthReason
import relatedjobsui.RelatedJobsViewStateMapper
import submittedstate.ViewState
import searchanalytics.ImpressionAttribute
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import nps.ShouldShowNpsSurvey
import nps.SubmitNpsFeedback
import jobitems.RelatedJobItem
import resource.Resource
import user.CurrentUserProvider
import jobcard.JobCardAnalytics

class ApplicationSubmittedViewModel(
    private val getRelatedJobs: RelatedJobsUseCase,
    private val relatedJobsViewStateMapper: RelatedJobsViewStateMapper,
    private val updateJobSaved: UpdateJobSaved,
    private val shouldShowNpsSurvey: ShouldShowNpsSurvey,
    private val submitNpsFeedback: SubmitNpsFeedback,
    private val jobCardAnalyticsHandler: JobCardAnalytics,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), JobListImpressionDispatcher {

    /**
     * Construction fails with IllegalArgumentException when no QuickApplyParams is stored under
     * "quick_apply", so the screen can't open without them.
     */
    private val quickApplyParams: QuickApplyParams =
        savedStateHandle.get<QuickApplyParams>("quick_apply")
            ?: throw IllegalArgumentException("Parameters must not be empty")

    private val viewState = mutableStateOf<ViewState>(ViewState.Loading)
    /**
     * With replay 0, a buffer of 1 and DROP_OLDEST, tryEmit never fails. A newer effect replaces
     * one the collector hasn't taken yet, and effects emitted while nothing collects are lost.
     */
    val events =
        MutableSharedFlow<SubmittedEffect>(replay = 0, 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * The mapper reads saved flags from this list, so it has to be updated before any view state
     * is rebuilt.
     */
    private var relatedJobs: List<RelatedJobItem> = emptyList()
    private var searchInputs: SearchInputs? = null
    /**
     * Holds at most one deferred action: a second unauthenticated request replaces the first.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Kept from setNpsScore until submitFeedback or dismissNps sends it and clears it.
     */
    private var npsScore: Int? = null

    /**
     * Records the apply-success analytics and then emits navigation to the job. The tracking
     * siteId is passed as the location. If searchInputs is still null, which happens before
     * loadRelatedJobs has stored a result, this throws instead of emitting.
     */
    private fun openJobDetail(job: Job, trackingParams: JobTrackingParams) {
        jobCardAnalyticsHandler.trackApplySuccess(
            jobId = job.id,
            jobTrackingParams = trackingParams,
            sourcePage = SourcePage.SuggestedJobsApplySuccess,
            screen = Screen.ApplySuccess,
            triggerSource = TriggerSource.ApplySuccess,
        )

        val effect = SubmittedEffect.ApplySuccess(
            jobId = job.id,
            jobTitle = job.content.title,
            location = trackingParams.siteId,
            searchInputs = searchInputs
                ?: throw IllegalArgumentException("If related jobs exist then we should have the search inputs used to get them"),
            jobTrackingParams = trackingParams,
            isSponsoredJob = job.content.isSponsored
        )

        events.tryEmit(effect)
    }

    /**
     * An authenticated user runs block at once. Otherwise block is kept for runPendingAction and a
     * RequireAuth effect asks the UI to sign the user in.
     */
    private fun requireAuth(
        action: AuthReason,
        block: () -> Unit,
    ) {
        val user = CurrentUserProvider.currentUser()
        if (user.isAuthenticated()) block()
        else {
            pendingAction = block
            events.tryEmit(SubmittedEffect.RequireAuth(action))
        }
    }

    /**
     * Toggles the saved state: a job with isSaved false gives save = true. Loading sets the flag
     * to true at once, success keeps it and records a confirmed save, and an error sets it back to
     * false.
     */
    private fun updateJobSaveStatus(job: Job, trackingParams: JobTrackingParams) {
        val jobId = job.id
        val save = !job.userParam.isSaved
        // Track anonymous intents
        if (CurrentUserProvider.currentUser().isAnonymous()) {
            // This runs before the auth check, so an anonymous tap is recorded even if the user
            // never signs in.
            jobCardAnalyticsHandler.trackSaveJob(
                jobId, false, Screen.ApplySuccess, TriggerSource.ApplySuccess
            )
        }

        requireAuth(AuthReason.SaveJob) {
            // The coroutine starts inside block, so a block replayed later by runPendingAction
            // still runs in viewModelScope.
            viewModelScope.launch {
                updateJobSaved(
                    jobId,
                    trackingParams.siteId,
                    trackingParams.searchId,
                    save
                )
                    .collect { resource ->
                        when (resource) {
                            is Resource.ResourceSuccess -> {
                                // Track confirmed saves
                                if (save) {
                                    jobCardAnalyticsHandler.trackSaveJob(
                                        jobId,
                                        true,
                                        Screen.ApplySuccess,
                                        TriggerSource.ApplySuccess
                                    )
                                }
                                // The list is changed first because applyJobSaveStatus builds the
                                // new state from relatedJobs.
                                setJobSavedFlag(jobId, save)
                                setViewState(
                                    relatedJobsViewStateMapper.applyJobSaveStatus(
                                        viewState = getViewState(),
                                        relatedJobs = relatedJobs,
                                        onApplyClicked = ::openJobDetail,
                                        onSaveClicked = ::updateJobSaveStatus
                                    )
                                )
                            }

                            is Resource.ResourceError -> {
                                // !save is the flag the job had before the tap, so a failed
                                // request brings back the old state.
                                setJobSavedFlag(jobId, !save)
                                setViewState(
                                    relatedJobsViewStateMapper.applyJobSaveStatus(
                                        viewState = getViewState(),
                                        relatedJobs = relatedJobs,
                                        onApplyClicked = ::openJobDetail,
                                        onSaveClicked = ::updateJobSaveStatus
                                    )
                                )
                            }

                            is Resource.ResourceLoading -> {
                                // Sets the flag optimistically while the request is in flight, so
                                // the UI shows the change at once.
                                setJobSavedFlag(jobId, save)
                                setViewState(
                                    relatedJobsViewStateMapper.applyJobSaveStatus(
                                        viewState = getViewState(),
                                        relatedJobs = relatedJobs,
                                        onApplyClicked = ::openJobDetail,
                                        onSaveClicked = ::updateJobSaveStatus
                                    )
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * Replaces the nested Job copy for every item with that id. Items with other ids are kept
     * unchanged, and an unknown id leaves the list as it was.
     */
    private fun setJobSavedFlag(jobId: String, saved: Boolean) {
        relatedJobs = relatedJobs.map { item ->
            if (jobId == item.job.id) {
                item.copy(job = item.job.copy(userParam = item.job.userParam.copy(isSaved = saved)))
            } else item
        }
    }

    fun loadRelatedJobs() {
        viewModelScope.launch {
            // Each call starts a new coroutine, so when calls overlap, the result that finishes
            // last decides the state.
            val result = getRelatedJobs.execute(
                keywords = quickApplyParams.keywords,
                location = quickApplyParams.location,
                jobType = quickApplyParams.category,
                pageSize = 20,
                sourcePage = SourcePage.SuggestedJobsApplySuccess,
                triggerSource = TriggerSource.ApplySuccess,
            )

            // Stored even when the survey is shown, so submitFeedback can later build the list
            // without fetching again.
            relatedJobs = result.relatedJobs
            searchInputs = result.searchInputs

            val isSurveyEnabled = shouldShowNpsSurvey.execute()
            // With the survey enabled, the jobs stay hidden until submitFeedback replaces this
            // state.
            val viewState = if (isSurveyEnabled) {
                ViewState.NpsSurvey
            } else {
                relatedJobsViewStateMapper.toViewState(
                    relatedJobs = relatedJobs,
                    filters = quickApplyParams.filters,
                    onApplySuccess = ::openJobDetail,
                    onSaveJob = ::updateJobSaveStatus
                )
            }
            setViewState(viewState)
        }
    }

    fun runPendingAction() {
        val action = pendingAction
        // Cleared before the call, so the action runs only once. If it asks for auth again,
        // requireAuth can store it afresh.
        pendingAction = null
        action?.invoke()
    }

    fun dismissNps() {
        // A score given without written feedback is still sent, with an empty feedback string. The
        // view state is left as it is, and the UI reacts to NpsDismissed.
        npsScore?.let {
            submitNpsFeedback.submit(score = it, feedback = "")
            npsScore = null
        }
        events.tryEmit(SubmittedEffect.NpsDismissed)
    }

    fun getViewState(): ViewState = viewState.value

    fun setViewState(viewState: ViewState) {
        this.viewState.value = viewState
    }

    fun setNpsScore(score: Int) {
        npsScore = score

        // Moves from the score prompt to the feedback step, and the score waits here for
        // submitFeedback.
        setViewState(ViewState.NpsFeedback)
    }

    fun submitFeedback(feedback: String) {
        // Does nothing when no score has been set. The score is cleared before submitting, so a
        // repeated call doesn't send it twice.
        npsScore?.let {
            npsScore = null
            submitNpsFeedback.submit(score = it, feedback = feedback)
            setViewState(
                relatedJobsViewStateMapper.toViewState(
                    relatedJobs = relatedJobs,
                    filters = quickApplyParams.filters,
                    onApplySuccess = ::openJobDetail,
                    onSaveJob = ::updateJobSaveStatus,
                    surveyCompleted = true
                )
            )
        }
    }

    fun onViewAllClicked() {
        events.tryEmit(SubmittedEffect.ViewAll(filters = quickApplyParams.filters))
    }

    override fun dispatchImpressions(
        nowEpochMs: Long,
        attributes: List<ImpressionAttribute>,
        currentRenderedItemsCount: Int
    ) {
        // The job list and the tracking-params list are built from relatedJobs in the same order,
        // so entries with the same index belong together.
        jobCardAnalyticsHandler.trackImpressions(
            jobs = relatedJobs.map { it.job },
            trackingParams = relatedJobs.map { it.trackingParams },
            nowEpochMs = nowEpochMs,
            impressionAttributes = attributes,
            currentRenderedItemsCount = currentRenderedItemsCount
        )
    }
}
