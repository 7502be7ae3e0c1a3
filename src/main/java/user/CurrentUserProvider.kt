package user

import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.ng.domain.Country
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

    /** The selected country, as UserRepository gives it. */
    val country: Country get() = UserRepository(preferences).country

    /** The selected country's site id, as UserRepository gives it. */
    fun currentSiteId(): String = UserRepository(preferences).siteId

    // read by the analytics event builders (com.dorvodex.android.analytics.behaviour)
    fun siteId(): String = currentSiteId()

    fun userId(): String = currentUser().userId

    fun deviceId(): String = preferences.deviceId
}
