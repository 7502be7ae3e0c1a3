package app.config

import user.UserRepository
import com.dorvodex.android.domain.UserInfo
import profile.data.ProfileRepository
import analytics.Analytics
import auth.OAuthSession
import alerts.SavedAlertsStore

class TokenRefreshSession(
    oAuthSession: OAuthSession,
    cookieUpdater: CookieUpdater,
    savedAlertsStore: SavedAlertsStore,
    userRepository: UserRepository,
    profileRepository: ProfileRepository,
    analytics: Analytics
) : SessionBase(
    oAuthSession,
    cookieUpdater,
    savedAlertsStore,
    userRepository,
    profileRepository,
    analytics
) {

    /**
     * Clears all locally stored user data.
     */
    fun logout() {
        clearUserData()
    }

    /**
     * Persists the updated credentials and sets the auth cookie for subsequent requests.
     *
     * @throws IllegalStateException if [userInfo] is not an authenticated session
     *                               or belongs to a different user than the current one.
     */
    fun refreshAccessToken(userInfo: UserInfo) {
        // Rejects both an unauthenticated userInfo and one whose id differs from the stored user.
        // Both cases throw the same message, and nothing is saved or sent.
        if (!userInfo.isAuthenticated() || userInfo.userId != userRepository.userId) {
            throw IllegalStateException("Trying to update token with different user id")
        }

        // Saved before the cookie is set, so if saving throws, the old cookie stays in place.
        UserSession.saveUser(userInfo)
        cookieUpdater.setCookie(UserSession.accessTokenKey, userInfo.accessToken)
    }
}
