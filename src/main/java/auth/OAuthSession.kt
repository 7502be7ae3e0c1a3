package auth

import android.content.SharedPreferences

/**
 * Remembers that the user signed out, so a stored sign-in is not taken up again.
 */
class OAuthSession(private val preferences: SharedPreferences) {
    fun setSignedOut(signedOut: Boolean) {
        preferences.edit().putBoolean(KEY_SIGNED_OUT, signedOut).apply()
    }

    fun isSignedOut(): Boolean = preferences.getBoolean(KEY_SIGNED_OUT, false)

    private companion object {
        const val KEY_SIGNED_OUT = "oauth_signed_out"
    }
}
