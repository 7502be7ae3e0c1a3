package onboardinganalytics

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Screen

/** Which way an onboarding step change went. */
enum class TransitionDirection { FORWARD, BACKWARD }

/** The search onboarding's analytics events. */
class OnBoardingAnalyticsHandler(private val logger: AnalyticsLogger) {

    fun trackExited() = logger.trackEvent(TAG, "exit", emptyMap())

    fun trackScreenEntered(screen: Screen) = logger.trackEvent(TAG, "screen_entered", mapOf("screen" to screen.value))

    fun trackStepChanged(screen: Screen, direction: TransitionDirection) = logger.trackEvent(
        TAG, "step_changed", mapOf("screen" to screen.value, "direction" to direction.name.lowercase())
    )

    fun trackOnboardingFinished() = logger.trackEvent(TAG, "finished", emptyMap())

    fun trackScreenTracked(screenClassName: String, screen: Screen) = logger.trackEvent(
        TAG, "screen_view", mapOf("screen_class" to screenClassName, "screen" to screen.value)
    )

    fun trackKeywordSelected(keywordIndex: Int, keyword: String) =
        Tracking.OnBoardingKeywords.usePopularKeywords(keywordIndex, keyword)

    fun trackSkipped() = logger.trackEvent(TAG, "skip", mapOf("screen" to Screen.OnBoardingAccount.value))

    private companion object {
        const val TAG = "onboarding"
    }
}

/** The onboarding location step's analytics events. */
class SearchLocationAnalyticsHandler(private val logger: AnalyticsLogger) {

    fun trackScreenView() = logger.trackEvent(TAG, "screen_view", mapOf("screen" to Screen.OnBoardingSearchLocation.value))

    fun trackFinish() = logger.trackEvent(TAG, "finish", emptyMap())

    private companion object {
        const val TAG = "onboarding_location"
    }
}
