package prefs

import android.content.SharedPreferences
import com.dorvodex.android.ng.application.App

/**
 * What the user answered to the app-rating prompt, kept in the app's preferences under the keys the
 * prompt's qualification reads (preferences.AppPreferences): a postponed prompt counts as dismissed
 * sessions, a handled prompt as feedback engaged.
 */
object AppReviewPrefs {
    private val prefs: SharedPreferences get() = App.get().sharedPreferences

    /** Sessions a postponed prompt waits before it may show again. */
    const val defaultPostponeCount = 3

    var postponeCount: Int
        get() = prefs.getInt(KEY_DISMISSED_SESSION_COUNT, 0)
        set(value) = prefs.edit().putInt(KEY_DISMISSED_SESSION_COUNT, value).apply()

    var ratePromptHandled: Boolean
        get() = prefs.getBoolean(KEY_FEEDBACK_ENGAGED, false)
        set(value) = prefs.edit().putBoolean(KEY_FEEDBACK_ENGAGED, value).apply()

    private const val KEY_DISMISSED_SESSION_COUNT = "dismissed_session_count"
    private const val KEY_FEEDBACK_ENGAGED = "feedback_engaged"
}
