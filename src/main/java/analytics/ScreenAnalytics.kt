package analytics

import android.util.Log
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.ng.domain.SourcePage

/**
 * A screen's analytics written to the log as "<screen>__<action>" events: the app's trackers
 * (Firebase Analytics and the rest) are outside services that cannot be had here.
 */
class ScreenAnalytics(private val screen: String) : Analytics {
    override fun trackScreenView() = track("screen_view")

    override fun trackPlayStoreClick() = track("open_play_store")

    override fun trackProfileOpened(sourcePage: SourcePage) = track("profile_opened source_page=${sourcePage.value}")

    override fun trackCreateProfileShown(sourcePage: SourcePage) = track("create_profile_shown source_page=${sourcePage.value}")

    override fun identify(user: UserInfo) = track("identify user=${user.trackingId}")

    override fun reset() = track("reset")

    private fun track(action: String) {
        Log.i("Analytics", "${screen}__$action")
    }
}
