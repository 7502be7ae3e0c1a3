/*
 * Moves the app between signed-out and signed-in states on top of the shared SessionBase teardown.
 * signOut runs clearUserData first, then calls syncDevice, clears onboarding resume data and
 * tracks a logout event. signIn stores the new user, identifies it to analytics, sets the
 * access-token cookie, calls syncDevice, and clears saved alerts and reminders.
 */
package app.config

import user.UserRepository
import com.dorvodex.android.domain.UserInfo
import reminders.ReminderRepository
import notifications.PushTokenRegistrar
import profile.data.ProfileRepository
import app.profile.onboarding.OnboardingProfileRepository
import analytics.Analytics
import auth.OAuthSession
import alerts.SavedAlertsStore
import events.EventTracker

class LoginSession(
    cookieUpdater: CookieUpdater,
    private val notificationManager: PushTokenRegistrar,
    savedAlertsStore: SavedAlertsStore,
    private val reminderRepository: ReminderRepository,
    userRepository: UserRepository,
    profileRepository: ProfileRepository,
    analytics: Analytics,
    oAuthSession: OAuthSession,
    private val profileOnboardingRepository: OnboardingProfileRepository
) : SessionBase(
    oAuthSession,
    cookieUpdater,
    savedAlertsStore,
    userRepository,
    profileRepository,
    analytics
) {

    suspend fun signOut() {
        clearUserData()
        notificationManager.syncDevice()
        profileOnboardingRepository.clearResumeData()
        EventTracker.track(UserSession.logoutEvent())
    }

    fun signIn(newUser: UserInfo) {
        // The user is assigned first so that EventTracker.identify at the end reads userId from a
        // repository that already holds newUser.
        userRepository.user = newUser
        analytics.identify(newUser)
        cookieUpdater.setCookie(UserSession.accessTokenKey, newUser.accessToken)
        notificationManager.syncDevice()
        savedAlertsStore.clear()
        reminderRepository.clear()
        EventTracker.identify(userRepository.userId)
    }
}
