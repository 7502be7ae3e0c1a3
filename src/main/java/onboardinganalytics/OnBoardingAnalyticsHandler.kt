/*
 * Turns the search onboarding's steps into analytics calls. OnBoardingAnalyticsHandler covers the
 * activity's screens, step navigation, skip and finish, and SearchLocationAnalyticsHandler covers
 * only the location step. Named events go through AnalyticsLogger under each class's own TAG.
 * Screen views go through trackScreenView or the Firebase tracker, and step actions through the
 * Tracking objects.
 */
package onboardinganalytics

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.presentation.OnBoardingActivity
import com.dorvodex.android.features.onboarding.presentation.OnBoardingLocationFragment
import com.dorvodex.android.ng.domain.Screen
import direction.ActionDirection

/** Which way an onboarding step change went. */
enum class TransitionDirection { FORWARD, BACKWARD }

/** The search onboarding's analytics events. */
class OnBoardingAnalyticsHandler(private val logger: AnalyticsLogger, private val firebaseTracker: FirebaseTracker) {

    fun trackExited() = Tracking.OnBoardingAccount.close()

    fun trackScreenEntered(screen: Screen) {
        // Passes starting = true, which the location step's screen view below does not.
        trackScreenView(OnBoardingActivity::class.java, screen, starting = true)
    }

    /** Reported as the navigation of the step [screen] that is left. */
    fun trackStepChanged(screen: Screen, direction: TransitionDirection) {
        val action = if (direction == TransitionDirection.FORWARD) ActionDirection.Forward else ActionDirection.Backward
        // Any screen other than the account and keyword steps counts as the location step. For
        // example, leaving OnBoardingSearchLocation backward gives
        // Tracking.OnBoardingLocation.navigate(Backward).
        when (screen) {
            Screen.OnBoardingAccount -> Tracking.OnBoardingAccount.navigate(action)
            Screen.OnBoardingSearchKeywords -> Tracking.OnBoardingKeywords.navigate(action)
            else -> Tracking.OnBoardingLocation.navigate(action)
        }
    }

    fun trackOnboardingFinished() = logger.trackEvent(TAG, "finished", emptyMap())

    /**
     * Sends the screen's value together with the given class name to the Firebase tracker.
     */
    fun trackScreenTracked(screenClassName: String, screen: Screen) = firebaseTracker.trackScreenView(screen.value, screenClassName)

    fun trackKeywordSelected(keywordIndex: Int, keyword: String) =
        Tracking.OnBoardingKeywords.usePopularKeywords(keywordIndex, keyword)

    /**
     * The skip event always names the account screen, whatever step the user is on.
     */
    fun trackSkipped() = logger.trackEvent(TAG, "skip", mapOf("screen" to Screen.OnBoardingAccount.value))

    private companion object {
        // Event category for finished and skip; the location handler logs under its own TAG.
        const val TAG = "onboarding"
    }
}

/** The onboarding location step's analytics events. */
class SearchLocationAnalyticsHandler(private val logger: AnalyticsLogger) {

    fun trackScreenView() {
        trackScreenView(OnBoardingLocationFragment::class.java, Screen.OnBoardingSearchLocation)
    }

    fun trackFinish() = logger.trackEvent(TAG, "finish", emptyMap())

    private companion object {
        const val TAG = "onboarding_location"
    }
}
