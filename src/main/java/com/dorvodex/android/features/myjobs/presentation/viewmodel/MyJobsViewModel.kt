/*
 * Holds the state and one-shot events of a screen with saved and applied job tabs. Tab calls
 * reload the jobs list through the mapper, and the selected tab decides which screen and source
 * page go with analytics and auth events. Clicks become MyJobsEvent values pushed through a shared
 * flow that the UI collects via getEvents.
 */
package com.dorvodex.android.features.myjobs.presentation.viewmodel

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AuthenticationAnalyticsHandler
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages
import config.Environment
import jobsevents.MyJobsEvent
import jobsmapping.MyJobsStateMapper
import jobsui.JobsScreenState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import myjobs.JobTab
import user.UserRepository

class MyJobsViewModel(
    private val userRepository: UserRepository,
    private val authAnalyticsHandler: AuthenticationAnalyticsHandler,
    private val mapper: MyJobsStateMapper
) : ViewModel() {
    /**
     * There is no replay, so an event emitted while nothing collects is lost. With a collector
     * attached, one event can wait in the buffer, and a newer one evicts it instead of suspending,
     * so tryEmit in emit always succeeds.
     */
    private val events = MutableSharedFlow<MyJobsEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Stays set until clearPendingTab runs, so the UI keeps seeing the requested tab as Compose
     * state until it clears it.
     */
    var pendingTab by mutableStateOf<JobTab?>(null)
        private set

    /**
     * Starts on the saved-jobs list and is replaced whole by loadJobs, which recomposes its
     * readers.
     */
    var jobs: JobsScreenState by mutableStateOf(mapper.mapSavedJobs(this))

    fun getEvents(): MutableSharedFlow<MyJobsEvent> = events

    /**
     * A plain field, not Compose state: changing it does not recompose anything, it only steers
     * getSourcePage, currentScreen and the analytics calls.
     */
    private var selectedTab: JobTab = JobTab.SavedJobs

    fun clearPendingTab() {
        pendingTab = null
    }

    /**
     * Any tab other than SavedJobs maps to AppliedJobs.
     */
    fun getSourcePage(): SourcePage =
        if (selectedTab == JobTab.SavedJobs) SourcePages.SavedJobs else SourcePages.AppliedJobs

    fun onCreateAccountClicked() {
        // The screen is taken when the click happens, not when the coroutine runs
        val screen = currentScreen()
        viewModelScope.launch {
            emit(MyJobsEvent.ShowCreateAccount(screen = screen))
        }
    }

    fun onLogInClicked() {
        val screen = currentScreen()
        viewModelScope.launch {
            emit(MyJobsEvent.ShowLogIn(screen = screen))
        }
    }

    /**
     * Analytics are recorded before the event is emitted, using the tab selected at this moment.
     */
    fun onSignUpTracked(isSuccessful: Boolean) {
        authAnalyticsHandler.trackSignUp(isSuccessful, currentScreen())
        emit(MyJobsEvent.SignedUp)
    }

    fun onLogInTracked(isSuccessful: Boolean) {
        authAnalyticsHandler.trackLogIn(isSuccessful, currentScreen())
        emit(MyJobsEvent.LoggedIn)
    }

    /**
     * Unlike openTab, this changes which tab analytics and getSourcePage report.
     */
    fun switchTab(tab: JobTab) {
        selectedTab = tab
        loadJobs(tab)
    }

    /**
     * Leaves selectedTab alone, so after openTab(AppliedJobs) from the saved tab, getSourcePage
     * still returns SavedJobs until switchTab is called.
     */
    fun openTab(tab: JobTab) {
        pendingTab = tab
        loadJobs(tab)
    }

    fun onDismiss() {
        emit(MyJobsEvent.Dismissed)
    }

    /**
     * The URL is read from the site config on each click and parsed into a Uri for the UI to open.
     */
    fun onPrivacyPolicyClicked() = emit(
        MyJobsEvent.OpenUri(
            Uri.parse(
                Environment.siteConfig.privacyPolicyUrl
            )
        )
    )

    fun onTermsClicked() = emit(
        MyJobsEvent.OpenUri(
            Uri.parse(
                Environment.siteConfig.termOfServiceUrl
            )
        )
    )

    private fun currentScreen() =
        if (selectedTab == JobTab.SavedJobs) Screen.SavedJobs else Screen.AppliedJobs

    private fun emit(event: MyJobsEvent) {
        events.tryEmit(event)
    }

    private fun loadJobs(type: JobTab) {
        val newJobs = when (type) {
            JobTab.SavedJobs -> mapper.mapSavedJobs(this)
            JobTab.AppliedJobs -> mapper.mapAppliedJobs(this)
        }
        jobs = newJobs
    }
}
