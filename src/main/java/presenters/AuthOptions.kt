package presenters

import android.view.View
import androidx.core.view.isVisible
import com.dorvodex.android.features.auth.presentation.AuthOptionsView
import com.dorvodex.android.ng.domain.Screen
import onboardingstate.AuthState

/**
 * The account step's sign-in and create-account panel and its skip button: the panel shows only
 * while the user is signed out.
 */
class AuthOptions(private val panel: View, private val skip: View) {

    private val options = AuthOptionsView(panel, Screen.OnBoardingAccount)

    fun render(state: AuthState) {
        panel.isVisible = state is AuthState.SignedOut
        skip.isVisible = state !is AuthState.Initial
        if (state is AuthState.SignedOut) {
            options.onSignIn(state.onSignIn)
            options.onSignUp(state.onSignUp)
        }
    }
}
