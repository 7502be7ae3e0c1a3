package tracking

import com.dorvodex.android.analytics.AnalyticsLogger

/**
 * Analytics of opening links: which way a link was opened (Custom Tabs, external browser or none)
 * and how the browser was chosen, as "custom_tabs" events of the app's analytics logger.
 */
class Analytics(private val logger: AnalyticsLogger) {
    enum class Outcome { NoBrowser, CustomTabs, ExternalBrowser }

    enum class Selection { OnlyOne, Default, Preferred, Picker }

    fun trackOutcome(outcome: Outcome) = track("outcome", "outcome" to outcome.name)

    fun trackSelection(outcome: Outcome, selection: Selection, packageName: String) =
        track("selection", "outcome" to outcome.name, "selection" to selection.name, "browser" to packageName)

    fun trackCustomTabLaunch(packageName: String, url: String) =
        track("custom_tab_launch", "browser" to packageName, "url" to url)

    fun trackExternalLaunch(packageName: String, url: String) =
        track("external_launch", "browser" to packageName, "url" to url)

    fun trackFallback(url: String) = track("fallback", "url" to url)

    fun onCustomTabsOpened() = track("install_browser_opened")

    fun onCustomTabsFailed() = track("install_browser_failed")

    private fun track(action: String, vararg params: Pair<String, String>) {
        logger.trackEvent(TAG, action, mapOf(*params))
    }

    private companion object {
        const val TAG = "custom_tabs"
    }
}
