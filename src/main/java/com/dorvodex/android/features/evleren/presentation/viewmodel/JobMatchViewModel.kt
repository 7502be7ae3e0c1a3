/*
 * Loads local job matches for the saved query and hands them to the screen. The init block
 * collects the query flow and stores each non-null query, then calls loadMatchingJobs. That method
 * sets the loading state, fetches the jobs, and tags each job with its position. It then waits for
 * an events subscriber, emits ShowMatches and sets the loaded state. A JoraException sets the
 * error state instead. The remaining handlers emit Retry, record analytics or clear the
 * selections.
 */
package com.dorvodex.android.features.evleren.presentation.viewmodel

import analytics.JobMatchAnalyticsHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SectionedIndex
import com.dorvodex.android.ng.domain.SourcePages
import jobitems.JobMatchItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mappers.JobMatchMapper
import models.SavedQuery
import usecases.GetLocalMatchingJobs
import usecases.LocalJobsUseCase
import usecases.UpdateSelections
import viewstates.JobMatchState

internal class JobMatchViewModel(
    private val evleRenData: LocalJobsUseCase,
    private val updateSelections: UpdateSelections,
    private val getLocalMatchingJobs: GetLocalMatchingJobs,
    private val mapper: JobMatchMapper,
    private val analyticsHandler: JobMatchAnalyticsHandler,
) : ViewModel() {
    var state: JobMatchState by mutableStateOf(mapper.run { loadingState() })
        private set

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails. With no subscriber and no
     * replay, an emitted value is discarded.
     */
    val events = MutableSharedFlow<JobMatchEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Only loadMatchingJobs reads this. Calling it before the first non-null query arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var savedQuery: SavedQuery

    init {
        viewModelScope.launch {
            evleRenData.observe().collect { query ->
                if (query != null) {
                    savedQuery = query
                    loadMatchingJobs()
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine. Two overlapping calls can therefore both emit
     * ShowMatches and set the state in either order.
     */
    fun loadMatchingJobs() {
        viewModelScope.launch {
            state = mapper.run { loadingState() }
            try {
                // The position in the result list becomes the tracking index. For example, the
                // third job gets SectionedIndex.Main(2).
                val jobs = getLocalMatchingJobs(savedQuery)
                    .mapIndexed { index, job ->
                        JobMatchItem(
                            model = job.job,
                            trackingParams = job.trackingParams.copy(sectionedIndex = SectionedIndex.Main(index)),
                            searchParams = job.searchParams
                        )
                    }

                // The matches themselves travel in the event. State only records that loading
                // finished. Wait until the screen collects so the event is not lost.
                events.subscriptionCount.first { it > 0 }
                // The subscriber wait above has passed, so this emission reaches at least one
                // collector.
                events.tryEmit(
                    JobMatchEvent.ShowMatches(
                        sourcePage = SourcePages.LocalJobMatches,
                        screenName = Screen.EvleRenMatches,
                        jobs = jobs
                    )
                )

                val viewState = mapper.run { loadedState() }
                state = viewState
            } catch (exception: JoraException) {
                // Only JoraException is caught here. Any other exception leaves the loading state
                // in place and propagates to viewModelScope.
                state = mapper.run { errorState(exception) }
            }
        }
    }

    fun onRetryClicked() {
        // This only emits Retry and does not reload here.
        events.tryEmit(JobMatchEvent.Retry)
    }

    fun onBackClicked() {
        analyticsHandler.trackBack()
    }

    fun onResetConfirmed() {
        viewModelScope.launch {
            // clearSelections suspends, and the reset is tracked only if it returns without
            // throwing.
            updateSelections.clearSelections()
            analyticsHandler.trackReset()
        }
    }

    fun onDismissed() {
        analyticsHandler.trackDismiss()
    }
}
