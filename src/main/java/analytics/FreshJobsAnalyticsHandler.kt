package analytics

import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.impression.AnalyticaImpressionTracker
import com.dorvodex.android.analytics.impression.HubbleImpressionTracker
import com.dorvodex.android.analytics.impression.Impression
import com.dorvodex.android.analytics.impression.Snapshot
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.ng.domain.TriggerSource
import freshjobsdomain.JobProduct
import impressions.JobAttribute
import jobs.GetJobForId

/**
 * Analytics of the home screen's fresh-jobs feed: jobs opened and saved and product links go to the
 * app's events, the job cards seen to the impression trackers.
 */
class FreshJobsAnalyticsHandler(
    private val getJobForId: GetJobForId,
    private val hubbleImpressionTracker: HubbleImpressionTracker,
    private val analyticaImpressionTracker: AnalyticaImpressionTracker,
) {
    fun trackOpen(jobId: String, trackingParams: JobTrackingParams) =
        Tracking.JobDetail.viewJob(getJobForId(jobId), SourcePages.FreshJobs, Screen.Home, TriggerSource.Home)

    fun trackProduct(position: Int, product: JobProduct) =
        Tracking.HomeScreen.openProductLink(SourcePages.FreshJobs, product.product.category, product.url(), position)

    fun saved(jobId: String) = Tracking.SaveJob.create(getJobForId(jobId), Screen.Home, TriggerSource.Home)

    /** The job cards of one look at the feed, [visibleHeight] the height the feed shows. */
    fun trackImpressions(timestamp: Long, attributes: List<JobAttribute>, visibleHeight: Int) {
        val impressions = attributes.mapNotNull { view ->
            view.item?.let { Impression(SourcePages.FreshJobs, it.job, it.trackingParams, view.positionType, view.top, view.height) }
        }
        val snapshot = Snapshot(timestamp, visibleHeight, impressions)
        hubbleImpressionTracker.accept(snapshot)
        analyticaImpressionTracker.accept(snapshot)
    }
}
