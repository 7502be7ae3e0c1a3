package yg

import app.config.TokenRefreshSession
import com.dorvodex.android.domain.UserInfo

/**
 * Takes a refreshed access token into the session.
 */
class UpdateUserTokenResponder(private val tokenRefreshSession: TokenRefreshSession) {
    fun updateUserToken(userInfo: UserInfo) {
        tokenRefreshSession.refreshAccessToken(userInfo)
    }

    fun onUserInfoUpdated(userInfo: UserInfo) = updateUserToken(userInfo)
}
