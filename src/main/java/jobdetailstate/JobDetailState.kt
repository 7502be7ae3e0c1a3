package jobdetailstate

import android.net.Uri
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobDetail
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SourcePage
import app.auth.RequestAuthInterimEvent.AuthReason
import java.time.Instant

/** A loaded job detail and the links its actions open. */
data class JobDetailState(val jobDetail: JobDetail) {
    val job: Job get() = jobDetail.job

    /** The job is applied for on the advertiser's site, not through quick apply. */
    val isLinkout: Boolean get() = !job.content.isQuickApply

    /** Where applying goes: the quick-apply form, or the advertiser's page for a linkout. */
    val applyUrl: String? get() = if (isLinkout) job.content.detailUrl else job.content.shortUrl

    /** The job's own page (its share link). */
    val uri: Uri? get() = job.content.shareUrl?.let(Uri::parse)

    /** The advertiser's page of a linkout job. */
    val linkoutUri: Uri? get() = job.content.detailUrl?.let(Uri::parse)
}

/** What the job detail screen is asked to do once. */
sealed class JobDetailEffect {
    object GoBack : JobDetailEffect()
    object Done : JobDetailEffect()
    data class OpenApply(val isLinkout: Boolean, val url: String?) : JobDetailEffect()
    data class RequireLogin(val action: AuthReason) : JobDetailEffect()
    data class DirectApply(
        val jobId: String,
        val title: String,
        val company: String,
        val location: String,
        val isSponsored: Boolean,
        val postedAt: Instant?,
        val sourcePage: SourcePage?,
        val fromSearch: Boolean,
        val params: JobTrackingParams?,
        val search: SearchInputs?,
        val advertiserId: String = "",
        val applyUrl: String? = null,
    ) : JobDetailEffect()
    data class OpenUri(val uri: Uri) : JobDetailEffect()
    data class OpenSearch(val params: SearchParams) : JobDetailEffect()
    data class ShowContent(val title: String, val description: String) : JobDetailEffect()
}
