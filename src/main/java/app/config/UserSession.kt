package app.config

import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.ng.application.App
import events.EventTracker

/**
 * Static access to the signed-in session for code without injected dependencies.
 */
object UserSession {
    /** The cookie that carries the access token to the app's web pages. */
    const val accessTokenKey = "access_token"

    fun logoutEvent(): EventTracker.Event = EventTracker.Event("sign_out_successful")

    fun saveUser(userInfo: UserInfo) {
        App.get().userRepository.user = userInfo
    }
}
