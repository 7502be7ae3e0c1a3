/*
 * Screen events sent by the fresh-jobs feed: open a job, a search, home or a URL, or ask the user
 * to sign in.
 */
package freshjobs

import android.net.Uri
import app.auth.RequestAuthInterimEvent.AuthReason
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.JobTrackingParams

/**
 * What the fresh-jobs feed asks its screen to do.
 */
sealed class FreshJobEvent {
    /**
     * Holds the same job fields as a FreshJobListState card, tracking params included.
     */
    data class OpenJob(
        val jobId: String,
        val title: String,
        val company: String,
        val siteId: String,
        val isSaved: Boolean,
        val trackingParams: JobTrackingParams,
    ) : FreshJobEvent()

    data class OpenSearch(val searchParams: SearchParams) : FreshJobEvent()

    object OpenHome : FreshJobEvent()

    data class OpenUrl(val uri: Uri) : FreshJobEvent()

    /**
     * LoginRequired carries no reason, while RequireLogin names the AuthReason for the sign-in
     * prompt.
     */
    object LoginRequired : FreshJobEvent()

    data class RequireLogin(val action: AuthReason) : FreshJobEvent()
}
