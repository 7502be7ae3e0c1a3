/*
 * Wires the interim's four buttons to navigation: sign in, sign up, social sign-in, and closing
 * the account flow.
 */
package interactors

import com.dorvodex.android.databinding.AuthInterimContent
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.features.auth.presentation.showSignIn
import com.dorvodex.android.features.auth.presentation.showSignUp
import com.dorvodex.android.features.auth.presentation.closeAuth

/**
 * The interim's choices: sign in, create an account, or close and go back to the action.
 */
class AuthInterimInteractor(private val router: FragmentDelegateRouter, private val social: SocialAuthInteractor) {
    fun bind(content: AuthInterimContent) {
        content.signInButton.setOnClickListener { router.showSignIn() }
        content.signUpButton.setOnClickListener { router.showSignUp() }
        // Social sign-in goes through SocialAuthInteractor rather than the router, so when no
        // provider is available the user gets a short notice instead of a new screen.
        content.socialButton.setOnClickListener { social.signIn() }
        content.closeButton.setOnClickListener { router.closeAuth() }
    }
}
