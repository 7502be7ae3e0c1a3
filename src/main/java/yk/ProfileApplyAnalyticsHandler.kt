package yk

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.ng.domain.Screen

/** Analytics of the profile prompt shown before applying with a profile, written to the app's analytics logger. */
class ProfileApplyAnalyticsHandler(private val analyticsLogger: AnalyticsLogger) {
    fun trackPromptOpened(screen: Screen) = track("prompt_opened", screen)

    fun trackPromptAction(screen: Screen) = track("prompt_action", screen)

    fun trackPromptCompleted(screen: Screen) = track("prompt_completed", screen)

    fun trackPromptSkipped(screen: Screen) = track("prompt_skipped", screen)

    private fun track(action: String, screen: Screen) =
        analyticsLogger.trackEvent("profile_apply", action, mapOf("screen" to screen.value))
}
