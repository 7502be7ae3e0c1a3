/*
 * Hosts the account step of onboarding: it inflates OnboardingAccountBinding and builds an
 * AccountComponent whose providers wrap the auth options panel and the skip button. onCreate hands
 * that component to componentsInjector, which must fill its injected interactors and router. The
 * component's init registers a skip handler that logs a tracking event and yields an action
 * opening the keywords destination, then an auth options view and an AuthOptions property over the
 * same panel and button.
 */
package com.dorvodex.android.features.onboarding.presentation

import actions.OpenScreenAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.features.auth.interactors.AuthResultNotifierInteractor
import interactors.SocialAuthInteractor
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.features.auth.presentation.AuthOptionsView
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import scope.ComponentProperties.ComponentProperty
import scope.ComponentScope
import com.dorvodex.android.databinding.OnboardingAccountBinding
import destinations.Destination
import injection.OnBoardingAccountInjection.AccountComponentsInjector
import interactors.OnBoardingAccountInteractor
import presenters.AuthOptions
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter

class OnBoardingAccountFragment : ComponentFragment<OnBoardingAccountFragment.AccountComponent>() {

    override val screen = Screen.OnBoardingAccount

    /**
     * Must be assigned before onCreate runs, because onCreate calls inject on it and a lateinit
     * read before assignment throws.
     */
    lateinit var componentsInjector: AccountComponentsInjector

    private var _binding: OnboardingAccountBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so any provider that reads
     * binding has to run while the view exists.
     */
    private val binding get() = _binding!!

    private var showToolbar = false

    /**
     * Screen tracking follows showToolbar, which starts false.
     */
    override fun isScreenTrackingEnabled(): Boolean = showToolbar

    /* Overrides */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so that the injector receives the component through the base
        // class's components property.
        componentsInjector.inject(components)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Components */

    inner class AccountComponent(lifecycle: ComponentLifecycle) : ComponentScope(lifecycle) {

        init {
            initialize()
            provide {
                // The lambda runs on skip: it records the skip in tracking and returns an
                // OpenScreenAction for the keywords screen as its result.
                SkipButtonProvider(binding.skipButton, {
                    Tracking.OnBoardingAccount.skip()
                    OpenScreenAction(Destination.OnBoardingKeywords)
                })
            }
            provide { AuthOptionsView(binding.authOptionsPanel, Screen.OnBoardingAccount) }
        }

        /**
         * Shares the auth options panel and skip button with the two providers registered in init.
         */
        val authOptions: ComponentProperty<AuthOptions> = provide {
            AuthOptions(
                binding.authOptionsPanel,
                binding.skipButton
            )
        }

        var socialAuthInteractor: SocialAuthInteractor by injected()
        var onBoardingAccountInteractor: OnBoardingAccountInteractor by injected()
        var authResultNotifierInteractor: AuthResultNotifierInteractor by injected()
        var router: FragmentDelegateRouter by injected()
    }

}
