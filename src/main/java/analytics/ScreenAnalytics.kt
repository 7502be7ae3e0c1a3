package analytics

import android.util.Log
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.SourcePage

/**
 * A screen's analytics: its views go to Firebase as the views of [screenClass], its actions, which
 * the app has no events for, to the log as "<screen>__<action>" events.
 */
class ScreenAnalytics(private val screen: String, private val screenClass: Class<*> = ScreenAnalytics::class.java) : Analytics {
    override fun trackScreenView() = App.get().firebaseTracker().trackScreenView(screen, screenClass.simpleName)

    override fun trackPlayStoreClick() = track("open_play_store")

    override fun trackProfileOpened(sourcePage: SourcePage) = track("profile_opened source_page=${sourcePage.value}")

    override fun trackCreateProfileShown(sourcePage: SourcePage) = track("create_profile_shown source_page=${sourcePage.value}")

    override fun identify(user: UserInfo) = track("identify user=${user.trackingId}")

    override fun reset() = track("reset")

    private fun track(action: String) {
        Log.i("Analytics", "${screen}__$action")
    }
}
