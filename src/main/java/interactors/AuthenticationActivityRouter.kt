package interactors

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.RequestAuthInterimEvent
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.AuthInterimConfig
import com.dorvodex.android.features.auth.presentation.AuthInterimFragment
import com.dorvodex.android.features.auth.presentation.AuthenticationActivity
import com.dorvodex.android.features.auth.presentation.SignInFragment
import com.dorvodex.android.features.auth.presentation.SignUpFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import user.UserRepository

/**
 * Which account screen AuthenticationActivity shows: the interim when the intent carries its
 * config ("configKey"), sign up when "startScreen" is "SignUp", else sign in. The activity closes
 * with RESULT_OK once a user is signed in.
 */
class AuthenticationActivityRouter(
    private val activity: FragmentActivity,
    private val userRepository: UserRepository,
) {
    fun start(restored: Boolean) {
        activity.lifecycleScope.launch {
            userRepository.observeUserId().filterNotNull().first()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
        if (restored) return
        val interim = activity.intent.getParcelableExtra<AuthInterimConfig>(AuthenticationActivity.EXTRA_CONFIG)
        when {
            interim != null -> show(AuthInterimFragment.newInstance(interim), addToBackStack = false)
            activity.intent.getStringExtra(AuthenticationActivity.EXTRA_START_SCREEN) == AuthenticationActivity.START_SIGN_UP ->
                show(SignUpFragment(), addToBackStack = false)
            else -> show(SignInFragment(), addToBackStack = false)
        }
    }

    fun showSignIn() = show(SignInFragment(), addToBackStack = true)

    fun showSignUp() = show(SignUpFragment(), addToBackStack = true)

    fun close() = activity.finish()

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.authFragmentContainer, fragment)
            .apply { if (addToBackStack) addToBackStack(null) }
            .commit()
    }

    companion object {
        /** Opens the account screen on startScreen from a screen outside it. */
        fun open(from: Fragment, startScreen: String) {
            from.startActivity(
                Intent(from.requireContext(), AuthenticationActivity::class.java)
                    .putExtra(AuthenticationActivity.EXTRA_START_SCREEN, startScreen)
            )
        }

        /** The account screen showing the interim of requestEvent, whose action goes on once signed in. */
        fun interimIntent(context: Context, requestEvent: RequestAuthInterimEvent): Intent =
            Intent(context, AuthenticationActivity::class.java)
                .putExtra(AuthenticationActivity.EXTRA_CONFIG, AuthInterimConfig(requestEvent))
    }
}
