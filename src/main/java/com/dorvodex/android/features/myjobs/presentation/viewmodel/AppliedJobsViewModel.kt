/*
 * Shows the signed-in user's applied jobs and turns clicks and retries into one-off events.
 * loadData follows the user id: no id gives LoggedOut, and otherwise each result of getAppliedJobs
 * is mapped together with the previous state. After a success, the list is stored and the
 * engagement cache is watched. An Applied engagement for a job missing from the list restarts
 * loadData. Each new user id or result cancels the work started for the previous one.
 */
package com.dorvodex.android.features.myjobs.presentation.viewmodel

import jalralia.JobTabTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appliedjobs.AppliedJobsEvent
import appliedjobs.AppliedJobsState
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobEngagement
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.UserEngagementState
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mappers.AppliedJobsViewStateMapper
import myjobs.AnalyticsSource
import myjobs.GetAppliedJobs
import resource.Resource
import user.UserRepository
import jobs.cache.JobEngagementCache

class AppliedJobsViewModel(
    private val appliedJobsViewStateMapper: AppliedJobsViewStateMapper,
    private val getAppliedJobs: GetAppliedJobs,
    private val userRepository: UserRepository,
    private val userParamStore: JobEngagementCache,
    private val analyticsHandler: JobTabTracker
): ViewModel() {

    var state: MutableState<AppliedJobsState> = mutableStateOf<AppliedJobsState>(AppliedJobsState.Loading)
        private set
    val events = MutableSharedFlow<AppliedJobsEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Null until the first successful result, so clicks and engagement checks do nothing before
     * then.
     */
    private var jobs: List<Job>? = null
    private var loadJob: CoroutineJob? = null

    private fun emitEvent(event: AppliedJobsEvent) {
        events.tryEmit(event)
    }

    private suspend fun observeEngagement() {
        userParamStore.updateFlow
            .collect { userEngagement ->
                jobs?.let {
                    // Example: an Applied engagement with id "42" reloads only when no loaded
                    // job's userParam.id is "42". Any other state, or an id already present, is
                    // ignored.
                    if (userEngagement.shouldReloadJobs(it)) {
                        loadData()
                    }
                }
            }
    }

    // A job was applied to that the loaded list doesn't contain yet
    private fun JobEngagement.shouldReloadJobs(jobs: List<Job>) = userEngagementState == UserEngagementState.Applied &&
        jobs.none { job -> job.userParam.id == id }

    fun loadData() {
        // Cancelling the old chain also stops its engagement observation, so only one chain runs
        // at a time.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            userRepository.observeUserId().collectLatest(::onUserIdUpdated)
        }
    }

    private suspend fun onUserIdUpdated(userId: String?) {
        if (userId == null) {
            state.value = AppliedJobsState.LoggedOut
        } else {
            retrieveJobsWhenAuthenticated(AnalyticsSource.AppliedJobs)
        }
    }

    private suspend fun retrieveJobsWhenAuthenticated(source: AnalyticsSource) {
        getAppliedJobs.execute()
            .collectLatest { result ->
                state.value = appliedJobsViewStateMapper.map(result, state.value)

                // Loading and error results only change state, and the stored list keeps the last
                // success.
                if (result is Resource.ResourceSuccess) {
                    jobs = result.data
                    // A later result of getAppliedJobs cancels this engagement observation and
                    // starts a new one.
                    observeEngagement()
                }
            }
    }

    fun onJobClicked(jobId: String) {
        // Matches on content.id, while the reload check uses userParam.id. An unknown id or an
        // unloaded list sends no event and tracks nothing.
        val job: Job = jobs?.firstOrNull { it.content.id == jobId } ?: return

        analyticsHandler.trackJobView(jobId, AnalyticsSource.AppliedJobs)

        emitEvent(
            AppliedJobsEvent.OpenJob(
                jobId,
                job.content.title,
                userRepository.getSiteId(),
                "",
                job.content.description,
                job.content.isSponsored,
                job.userParam.userEngagementState,
                Screen.AppliedJobs
            )
        )
    }

    fun onRetry() {
        emitEvent(AppliedJobsEvent.Retry)
    }


    /**
     * Declared last so every property initializer, including loadJob = null, has run before
     * loadData assigns loadJob.
     */
    init {
        loadData()
    }
}
