/*
 * Connects the onboarding account step to its view model. authState is rendered into the
 * AuthOptions panel whenever it changes, and Login or CreateAccount events from authOptionsFlow
 * open the matching screen through the router. Both keep running until the given owner is
 * destroyed.
 */
package interactors

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvodex.android.features.auth.presentation.showSignIn
import com.dorvodex.android.features.auth.presentation.showSignUp
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.features.onboarding.presentation.OnBoardingAuthViewModel
import common.core.app.arch.interactors.Interactor
import events.AuthEvent
import kotlinx.coroutines.launch
import presenters.AuthOptions

/**
 * The account step: shows what the view model's AuthState offers, and opens sign in or account
 * creation when the panel asks for it.
 */
class OnBoardingAccountInteractor(private val viewModel: OnBoardingAuthViewModel) : Interactor {

    fun bind(owner: LifecycleOwner, authOptions: AuthOptions, router: FragmentDelegateRouter) {
        // The state is read through a lambda, so renderState reads it again after each snapshot
        // write instead of keeping the first value.
        renderState(owner, { viewModel.authState }, authOptions::render)
        owner.lifecycleScope.launch {
            // collect suspends until the owner's lifecycleScope is cancelled on destroy, and
            // events other than these two are ignored.
            viewModel.authOptionsFlow.collect { event ->
                when (event) {
                    AuthEvent.Login -> router.showSignIn()
                    AuthEvent.CreateAccount -> router.showSignUp()
                    else -> Unit
                }
            }
        }
    }
}
