package com.dorvodex.android.features.quickapply.presentation

import app.auth.RequestAuthInterimEvent.AuthReason
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.JobTrackingParams

/** What the application-submitted screen asks QuickApplyActivity to do once. */
sealed class SubmittedEffect {
    /** Open a related job. */
    data class ApplySuccess(
        val jobId: String,
        val jobTitle: String,
        val location: String,
        val searchInputs: SearchInputs,
        val jobTrackingParams: JobTrackingParams,
        val isSponsoredJob: Boolean,
    ) : SubmittedEffect()

    data class RequireAuth(val action: AuthReason) : SubmittedEffect()

    object NpsDismissed : SubmittedEffect()

    /** Show all jobs of the search the user applied from. */
    data class ViewAll(val filters: SearchInputs?) : SubmittedEffect()
}
