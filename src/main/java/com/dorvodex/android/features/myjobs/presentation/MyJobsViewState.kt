package com.dorvodex.android.features.myjobs.presentation

import android.net.Uri
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.UserEngagementState
import jobs.MyJob

/**
 * What a list of the My jobs tab shows.
 */
sealed class MyJobsViewState {
    object Initial : MyJobsViewState()
    object Unauthenticated : MyJobsViewState()
    object Loading : MyJobsViewState()
    data class Error(val error: Throwable) : MyJobsViewState()
    data class Jobs(val jobs: List<MyJob>, val showApplyReminder: Boolean = false) : MyJobsViewState()
}

/**
 * What a list of the My jobs tab asks its screen to do.
 */
sealed class MyJobsEvent {
    data class OpenJobDetail(
        val jobId: String,
        val title: String,
        val countryCode: String,
        val page: String,
        val blind: Boolean,
        val userJobState: UserEngagementState,
    ) : MyJobsEvent()
    object BrowseJobs : MyJobsEvent()
    data class SignIn(val screen: Screen) : MyJobsEvent()
    data class SignUp(val screen: Screen) : MyJobsEvent()
    data class OpenUrl(val uri: Uri) : MyJobsEvent()
    object Dismiss : MyJobsEvent()
    object Back : MyJobsEvent()
}
