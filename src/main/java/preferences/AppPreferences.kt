package preferences

import android.content.SharedPreferences
import com.dorvodex.android.domain.UserInfo
import kotlinx.serialization.json.Json

/**
 * The app's stored settings and consents, kept in SharedPreferences.
 */
class AppPreferences(private val prefs: SharedPreferences) {

    fun isGdprAccepted(): Boolean = prefs.getBoolean(KEY_GDPR_ACCEPTED, false)

    fun setGdprAccepted(accepted: Boolean) = prefs.edit().putBoolean(KEY_GDPR_ACCEPTED, accepted).apply()

    /**
     * GDPR applies to the European sites.
     */
    fun shouldShowGdpr(): Boolean = countryCode in GDPR_COUNTRY_CODES

    fun isPdpaAccepted(): Boolean = prefs.getBoolean(KEY_PDPA_ACCEPTED, false)

    fun setPdpaAccepted(accepted: Boolean) = prefs.edit().putBoolean(KEY_PDPA_ACCEPTED, accepted).apply()

    fun isCountryDialogShown(): Boolean = prefs.getBoolean(KEY_COUNTRY_DIALOG_SHOWN, false)

    fun setCountryDialogShown(shown: Boolean) = prefs.edit().putBoolean(KEY_COUNTRY_DIALOG_SHOWN, shown).apply()

    fun isLaunchedFromLink(): Boolean = prefs.getBoolean(KEY_LAUNCHED_FROM_LINK, false)

    fun setLaunchedFromLink(launched: Boolean) = prefs.edit().putBoolean(KEY_LAUNCHED_FROM_LINK, launched).apply()

    fun isOnboardingCompleted(): Boolean = prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false)

    fun setOnboardingCompleted(completed: Boolean) =
        prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply()

    fun isOnboardingLocationDone(): Boolean = prefs.getBoolean(KEY_ONBOARDING_LOCATION_DONE, false)

    fun setOnboardingLocationDone(done: Boolean) =
        prefs.edit().putBoolean(KEY_ONBOARDING_LOCATION_DONE, done).apply()

    /**
     * The selected country's code, null until one is chosen.
     */
    var countryCode: String?
        get() = prefs.getString(KEY_COUNTRY_CODE, null)
        set(value) = prefs.edit().putString(KEY_COUNTRY_CODE, value).apply()

    fun hasQuickApply(countryCode: String): Boolean = prefs.getBoolean(KEY_QUICK_APPLY + countryCode, false)

    fun setHasQuickApply(countryCode: String, hasQuickApply: Boolean) =
        prefs.edit().putBoolean(KEY_QUICK_APPLY + countryCode, hasQuickApply).apply()

    /**
     * The signed-in user, or UserInfo.ANONYMOUS when nobody is signed in.
     */
    var userInfo: UserInfo
        get() = prefs.getString(KEY_USER_INFO, null)
            ?.let { runCatching { json.decodeFromString(UserInfo.serializer(), it) }.getOrNull() }
            ?: UserInfo.ANONYMOUS
        set(value) = prefs.edit().putString(KEY_USER_INFO, json.encodeToString(UserInfo.serializer(), value)).apply()

    /**
     * True once the user chose not to be told again after saving a search.
     */
    var shouldHideSaveNotification: Boolean
        get() = prefs.getBoolean(KEY_HIDE_SAVE_NOTIFICATION, false)
        set(value) = prefs.edit().putBoolean(KEY_HIDE_SAVE_NOTIFICATION, value).apply()

    /**
     * The signed-in user (as userInfo), as push registration reads it.
     */
    val currentUser: UserInfo get() = userInfo

    /**
     * This installation's id, made on first use and kept.
     */
    val deviceId: String
        get() = prefs.getString(KEY_DEVICE_ID, null)
            ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }

    /**
     * The app version reported to the backend (as in BootstrapService's compatibility check).
     */
    val appVersion: String get() = APP_VERSION

    var jobAlertsEnabled: Boolean
        get() = prefs.getBoolean(KEY_JOB_ALERTS_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_JOB_ALERTS_ENABLED, value).apply()

    var emailEnabled: Boolean
        get() = prefs.getBoolean(KEY_EMAIL_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_EMAIL_ENABLED, value).apply()

    var pushEnabled: Boolean
        get() = prefs.getBoolean(KEY_PUSH_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_PUSH_ENABLED, value).apply()

    /** Whether the user answered the feedback (app rating) prompt. */
    fun isFeedbackEngaged(): Boolean = prefs.getBoolean(KEY_FEEDBACK_ENGAGED, false)

    /** How many sessions the app has had. */
    fun getTotalSessionCount(): Int = prefs.getInt(KEY_TOTAL_SESSION_COUNT, 0)

    fun incrementTotalSessionCount() = prefs.edit().putInt(KEY_TOTAL_SESSION_COUNT, getTotalSessionCount() + 1).apply()

    /** How many sessions the feedback prompt was dismissed in. */
    fun getDismissedSessionCount(): Int = prefs.getInt(KEY_DISMISSED_SESSION_COUNT, 0)

    /** The device's advertising id, sent with the Salesforce consent. */
    fun aaid(): String = prefs.getString(KEY_AAID, null).orEmpty()

    /** The signed-in user's id, empty when nobody is signed in. */
    fun currentUserId(): String = userInfo.userId

    /** The region of the selected site, e.g. "au" (its country code), for the Sol SDK. */
    fun siteRegion(): String = countryCode.orEmpty()

    /** The user the Sol SDK reports events for: the signed-in user. */
    fun solUser(): UserInfo = userInfo

    /** The language the Sol SDK is started with: that of the selected site's locale. */
    fun solLanguage(): String = user.CurrentUserProvider.country.locale.language

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
        val GDPR_COUNTRY_CODES = setOf("gb", "ie", "fr", "es", "pt")
        const val KEY_GDPR_ACCEPTED = "gdpr_accepted"
        const val KEY_PDPA_ACCEPTED = "pdpa_accepted"
        const val KEY_COUNTRY_DIALOG_SHOWN = "country_dialog_shown"
        const val KEY_LAUNCHED_FROM_LINK = "launched_from_link"
        const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
        const val KEY_ONBOARDING_LOCATION_DONE = "onboarding_location_done"
        const val KEY_COUNTRY_CODE = "countryCode"
        const val KEY_QUICK_APPLY = "quick_apply_"
        const val KEY_HIDE_SAVE_NOTIFICATION = "hide_save_notification"
        const val KEY_DEVICE_ID = "device_id"
        const val APP_VERSION = "5.3.0"
        const val KEY_JOB_ALERTS_ENABLED = "job_alerts_enabled"
        const val KEY_EMAIL_ENABLED = "email_enabled"
        const val KEY_PUSH_ENABLED = "push_enabled"
        const val KEY_USER_INFO = "userInfoKey"
        const val KEY_FEEDBACK_ENGAGED = "feedback_engaged"
        const val KEY_TOTAL_SESSION_COUNT = "total_session_count"
        const val KEY_DISMISSED_SESSION_COUNT = "dismissed_session_count"
        const val KEY_AAID = "aaid"
    }
}
