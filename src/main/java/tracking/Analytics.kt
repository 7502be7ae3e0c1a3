package tracking

import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.behaviour.Tracking.CustomTabs

/**
 * Analytics of opening links: which way a link was opened (Custom Tabs, external browser or none)
 * and how the browser was chosen go to the app's custom-tabs events, the launches themselves to its
 * analytics logger.
 */
class Analytics(private val logger: AnalyticsLogger) {
    enum class Outcome { NoBrowser, CustomTabs, ExternalBrowser }

    enum class Selection { OnlyOne, Default, Preferred, Picker }

    fun trackOutcome(outcome: Outcome) = CustomTabs.open(CustomTabs.BrowserType.valueOf(outcome.name))

    fun trackSelection(outcome: Outcome, selection: Selection, packageName: String) =
        CustomTabs.open(CustomTabs.BrowserType.valueOf(outcome.name), CustomTabs.Reason.valueOf(selection.name), packageName)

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
