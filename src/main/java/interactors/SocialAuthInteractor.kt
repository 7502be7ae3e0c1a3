package interactors

import android.content.Context
import android.widget.Toast
import com.dorvodex.android.R
import socialauth.SocialSignIn

/**
 * Signs in through a social provider; none can be had here, so the user is told it is not
 * available.
 */
class SocialAuthInteractor(private val context: () -> Context) {
    fun signIn() {
        if (!SocialSignIn.isAvailable()) {
            Toast.makeText(context(), R.string.auth_social_not_available, Toast.LENGTH_SHORT).show()
        }
    }
}
