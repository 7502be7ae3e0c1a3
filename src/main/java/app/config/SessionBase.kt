/*
 * Base for session classes. It holds their shared collaborators and provides clearUserData, which
 * nulls the stored user, marks OAuth as signed out, resets analytics and profile state, and clears
 * cookies and saved alerts.
 */
package app.config

import user.UserRepository
import profile.data.ProfileRepository
import analytics.Analytics
import auth.OAuthSession
import alerts.SavedAlertsStore

abstract class SessionBase(
    private val oAuthSession: OAuthSession,
    protected val cookieUpdater: CookieUpdater,
    protected val savedAlertsStore: SavedAlertsStore,
    protected val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    protected val analytics: Analytics
) {
    protected fun clearUserData() {
        userRepository.user = null
        oAuthSession.setSignedOut(true)
        analytics.reset()
        profileRepository.resetState()
        cookieUpdater.clearCookies()
        savedAlertsStore.clear()
    }
}
