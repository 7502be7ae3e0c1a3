package user

import com.dorvodex.android.domain.UserInfo
import preferences.AppPreferences

/**
 * Static access to the current user for code that has no injected dependencies. The app
 * component hands it the preferences at start (init).
 */
object CurrentUserProvider {
    private lateinit var preferences: AppPreferences

    fun init(preferences: AppPreferences) {
        this.preferences = preferences
    }

    var isOnboardingCompleted: Boolean
        get() = preferences.isOnboardingCompleted()
        set(value) = preferences.setOnboardingCompleted(value)

    fun currentUser(): UserInfo = preferences.userInfo

    /** The selected country's site id, as UserRepository gives it. */
    fun currentSiteId(): String = UserRepository(preferences).siteId
}
