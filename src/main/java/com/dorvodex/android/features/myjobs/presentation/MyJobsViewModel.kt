/*
 * Runs the saved-jobs and applied-jobs tabs. It keeps the chosen tab, a Compose view state and
 * one-shot events for the screen to act on. loadData restarts one coroutine that watches the user
 * id. A null id shows the unauthenticated state. Otherwise the tab's jobs are fetched and mapped
 * into view state, and engagement updates are then watched so the list reloads when saved or
 * applied flags drift. Save toggles and successful saves feed back into loadData, while the click
 * handlers only track analytics and post events.
 */
package com.dorvodex.android.features.myjobs.presentation

import actions.MyJobsActions
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.ng.domain.JobEngagement
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.UserEngagementState
import config.Environment
import jobs.ApplyReminderUseCase
import jobs.GetMyJobsUseCase
import jobs.MyJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import jobs.cache.JobEngagementCache
import myjobs.JobTab
import resource.Resource
import savejob.UpdateJobSaved
import jalralia.JobTabTracker
import user.UserRepository

class MyJobsViewModel(
    private val myJobViewStateMapper: MyJobViewStateMapper,
    private val savedJobViewStateMapper: SavedJobViewStateMapper,
    private val reminderViewStateMapper: ReminderViewStateMapper,
    private val getMyJobs: GetMyJobsUseCase,
    private val applyReminder: ApplyReminderUseCase,
    private val updateJobSaved: UpdateJobSaved,
    private val userRepository: UserRepository,
    private val userParamStore: JobEngagementCache,
    private val analyticsHandler: JobTabTracker,
) : ViewModel(), MyJobsActions {

    /**
     * Each event is delivered once through SingleLiveEvent, so navigation is not replayed when an
     * observer re-attaches.
     */
    private val mutableEvents = SingleLiveEvent<MyJobsEvent>()
    val events: LiveData<MyJobsEvent> = mutableEvents

    /**
     * Decides which tab getMyJobs loads and which analytics labels are used. It changes only
     * through changeScreen.
     */
    var screen = JobTab.SavedJobs
        private set
    val viewState = mutableStateOf<MyJobsViewState>(MyJobsViewState.Initial)

    /**
     * Holds the last successful list and stays null until one arrives. openJobDetail and
     * observeUserParams do nothing while it is null.
     */
    private var jobs: List<MyJob>? = null
    /**
     * Null means the reminder has not loaded yet. Once it is set, loadReminder skips the request.
     */
    private var reminderEnabled: Boolean? = null

    /**
     * Keeps the running pipeline so each loadData can cancel it. That includes the
     * observeUserParams collection nested inside it.
     */
    private var dataJob: Job? = null

    /**
     * The screen is assigned before loadData so the new collection reads the new tab.
     */
    fun changeScreen(screen: JobTab) {
        this.screen = screen
        loadData()
    }

    fun loadData() {
        // Cancelling first keeps a single pipeline alive. Without it, every reload would stack
        // another user-id and engagement observer.
        dataJob?.cancel()
        dataJob = viewModelScope.launch {
            // collectLatest cancels the in-flight onUserIdUpdated when a new id arrives, which
            // also ends its long-running engagement collection.
            userRepository.observeUserId().collectLatest(::onUserIdUpdated)
        }
    }

    fun openJobDetail(jobId: String) {
        val jobs = this.jobs ?: return
        // An id that is not in the current list is ignored, with no tracking and no event.
        val job = jobs.find { it.details.id == jobId } ?: return

        analyticsHandler.trackJobView(
            jobId = jobId,
            tab = screen
        )

        postEvent(
            MyJobsEvent.OpenJobDetail(
                jobId = jobId,
                title = job.details.title,
                countryCode = Environment.countryCode,
                page = "",
                blind = job.details.blind,
                userJobState = job.state.userEngagementState
            )
        )
    }

    fun onBrowseJobs() = postEvent(MyJobsEvent.BrowseJobs)

    fun toggleSaveJob(jobId: String) {
        viewModelScope.launch {
            // The cached flag is inverted, so a job cached with isSaved true is sent with isSaved
            // false, which unsaves it.
            val saved = userParamStore.getEngagement(jobId).isSaved.not()

            updateJobSaved(
                jobId = jobId,
                siteId = Environment.countryCode,
                searchId = "",
                isSaved = saved
            )
                .collect { result ->
                    viewState.value = savedJobViewStateMapper.map(
                        result = result,
                        currentViewState = viewState.value,
                        jobId = jobId,
                        saved = saved
                    )
                    // The list is reloaded only after success, so it shows the server's result and
                    // not the optimistic mapping.
                    if (result is Resource.ResourceSuccess) {
                        loadData()
                    }
                }
        }
    }

    private suspend fun onUserIdUpdated(userId: String?) {
        if (userId == null) {
            viewState.value = MyJobsViewState.Unauthenticated
        } else {
            retrieveJobsWhenAuthenticated(screen)
        }
    }

    private suspend fun retrieveJobsWhenAuthenticated(screen: JobTab) {
        // The screen argument is fixed for this collection, so every emission is mapped for the
        // tab that started it.
        getMyJobs(screen).collect { result ->
            viewState.value = myJobViewStateMapper.map(result, viewState.value, screen)
            if (result is Resource.ResourceSuccess) {
                jobs = result.data
                loadReminder(screen)
                // This suspends inside the getMyJobs collection for as long as the store emits. It
                // ends when the user id changes or the next loadData cancels dataJob.
                observeUserParams()
            }
        }
    }

    // The reminder is only loaded once, for the saved jobs screen
    private fun loadReminder(screen: JobTab) {
        // A failed load leaves the value null, so a later SavedJobs load tries again. It runs in
        // viewModelScope, not dataJob, so a reload does not cancel it.
        if (screen == JobTab.SavedJobs && reminderEnabled == null) {
            viewModelScope.launch {
                applyReminder().collect { result ->
                    viewState.value = reminderViewStateMapper.map(result, viewState.value)
                    if (result is Resource.ResourceSuccess) {
                        reminderEnabled = result.data
                    }
                }
            }
        }
    }

    // Reloads the list when a job's applied or saved state changes elsewhere
    private suspend fun observeUserParams() {
        userParamStore.updateFlow.collect { userParams ->
            val jobs = this.jobs ?: return@collect
            // For example, on the applied tab an engagement with id X marked Applied, where no job
            // has state.id X, triggers a reload.
            if (isMissingFromAppliedJobs(userParams, jobs) ||
                hasSaveStateChanged(jobs, userParams)
            ) {
                loadData()
            }
        }
    }

    /**
     * Matches on state.id, while hasSaveStateChanged matches on details.id.
     */
    private fun isMissingFromAppliedJobs(
        userParams: JobEngagement,
        jobs: List<MyJob>
    ): Boolean =
        screen == JobTab.AppliedJobs && userParams.userEngagementState == UserEngagementState.Applied &&
            jobs.none { it.state.id == userParams.id }

    /**
     * Returns false when the job is not in the list, and true only when it is found and its saved
     * flag differs.
     */
    private fun hasSaveStateChanged(jobs: List<MyJob>, userParams: JobEngagement): Boolean =
        jobs.find { job -> job.details.id == userParams.id }
            ?.let { job -> job.state.isSaved != userParams.isSaved } == true

    private fun postEvent(event: MyJobsEvent) = mutableEvents.send(event)

    override fun onPrivacyPolicyClick() {
        // Parses the configured URL into a Uri for the OpenUrl event.
        val privacyPolicyUrl = Uri.parse(Environment.siteConfig.privacyPolicyUrl)
        postEvent(MyJobsEvent.OpenUrl(privacyPolicyUrl))
    }

    override fun onDismiss() = postEvent(MyJobsEvent.Dismiss)

    override fun onSignInClick() {
        // Any tab other than SavedJobs is reported as applied jobs.
        val analyticScreen =
            if (screen == JobTab.SavedJobs) Screen.SavedJobs else Screen.AppliedJobs
        val labelDescriptor =
            if (screen == JobTab.SavedJobs) GaTracking.Labels.SavedJobs else GaTracking.Labels.AppliedJobs
        GaTracking.SignInEvent(labelDescriptor).track()
        postEvent(MyJobsEvent.SignIn(analyticScreen))
    }

    override fun onBack() = postEvent(MyJobsEvent.Back)

    override fun onSignUpClick() {
        val analyticScreen =
            if (screen == JobTab.SavedJobs) Screen.SavedJobs else Screen.AppliedJobs
        val labelDescriptor =
            if (screen == JobTab.SavedJobs) GaTracking.Labels.SavedJobs else GaTracking.Labels.AppliedJobs
        GaTracking.SignUpEvent(labelDescriptor).track()
        postEvent(MyJobsEvent.SignUp(analyticScreen))
    }

    override fun onTermsClick() {
        val termOfServiceUrl = Uri.parse(Environment.siteConfig.termOfServiceUrl)
        postEvent(MyJobsEvent.OpenUrl(termOfServiceUrl))
    }
}
