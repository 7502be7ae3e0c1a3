package analytics

import android.util.Log

/**
 * A screen's analytics written to the log as "<screen>__<action>" events: the app's trackers
 * (Firebase Analytics and the rest) are outside services that cannot be had here.
 */
class ScreenAnalytics(private val screen: String) : Analytics {
    override fun trackScreenView() = track("screen_view")

    override fun trackPlayStoreClick() = track("open_play_store")

    private fun track(action: String) {
        Log.i("Analytics", "${screen}__$action")
    }
}
