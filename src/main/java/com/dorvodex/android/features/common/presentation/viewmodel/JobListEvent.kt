package com.dorvodex.android.features.common.presentation.viewmodel

import app.auth.RequestAuthInterimEvent.AuthReason
import gm.JobDetailArgs

/** What a job list asks its screen to do once. */
sealed class JobListEvent {
    /** Sign in first; the action waits and runs once the user has signed in. */
    data class AuthRequired(val action: AuthReason) : JobListEvent()

    /** The job needs a complete profile before applying with it. */
    data class ProfileRequired(val jobId: String) : JobListEvent()

    data class OpenJobDetail(
        val jobId: String,
        val jobTitle: String,
        val searchId: String?,
        val isOneClickApply: Boolean,
        val apply: JobDetailArgs,
    ) : JobListEvent()
}
