package analytics

import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Screen
import jobs.GetJobForId

/** Analytics of the quick-apply form: the application sent, as the job it was sent to. */
class QuickApplyAnalyticsHandler(private val getJobForId: GetJobForId) {
    fun trackApplySubmitted(jobId: String) {
        Tracking.JobApply.finishQuickApply(getJobForId(jobId), Screen.QuickApply)
    }
}
