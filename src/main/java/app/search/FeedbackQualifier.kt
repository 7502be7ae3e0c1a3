/*
 * Decides, on the IO dispatcher, whether the feedback prompt should be shown by combining stored
 * engagement and session counts with two remote config values. The decision and its inputs are
 * logged. A positive decision also reports an app review event to analytics, with a count derived
 * from dismissed sessions.
 */
package app.search

import app.analytics.impression.SearchAnalyticsTracker
import preferences.AppPreferences
import app.config.RemoteConfigManager
import dispatch.AppDispatchers
import logging.Logger
import kotlinx.coroutines.withContext

/**
 * Evaluates whether the user qualifies for the feedback prompt.
 * */
class FeedbackQualifier(
    private val appPreferences: AppPreferences,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatchWrapper: AppDispatchers,
    private val analytics: SearchAnalyticsTracker,
) {

    suspend fun evaluateFeedbackQualification(): Boolean = withContext(dispatchWrapper.io()){

        val engaged = appPreferences.isFeedbackEngaged()
        // The threshold is read from remote config as a Long and narrowed to Int before it is
        // compared with session counts.
        val sessionThreshold = getFirebaseRemoteConfig().getLong("feedback_session_threshold").toInt()
        val totalSessionCount = appPreferences.getTotalSessionCount()
        // Dismissed sessions do not count toward the threshold. With 10 total sessions, 3
        // dismissed and a threshold of 5, 7 sessions remain and this condition passes.
        val effectiveSessionCount = appPreferences.getTotalSessionCount() - appPreferences.getDismissedSessionCount()
        val qualifiedSessionCount = appPreferences.getDismissedSessionCount()
        val feedbackCount = if(qualifiedSessionCount == 0) 1 else 2
        val overrideQualification = false

        val isQualified = getFirebaseRemoteConfig().getBoolean("app_feedback_qualification")

        // The logged decision repeats the expression returned below, so the log matches the result
        // only while both are edited together.
        val decisions = """
        decision: ${!engaged && effectiveSessionCount >= sessionThreshold && isQualified}
           feedback engaged: $engaged
           session threshold: $sessionThreshold
           total session count: $totalSessionCount
           qualified session count: $effectiveSessionCount
           is qualified: $isQualified
           override qualification: $overrideQualification
        """.trimIndent()

        Logger.info(decisions)

        (!engaged && effectiveSessionCount >= sessionThreshold && isQualified)
            .also {
                if(it){
                    //feedback count is 1 when no session has been dismissed yet, otherwise 2
                    analytics.trackAppReview(feedbackCount)
                }
            }
    }

    private fun getFirebaseRemoteConfig() = remoteConfigManager.getRemoteConfig()

}
