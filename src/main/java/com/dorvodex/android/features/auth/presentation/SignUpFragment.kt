/*
 * Sign-up screen built on the same auth layout and lifecycle pattern as the sign-in screen.
 * onCreate injects an inner component scope, onCreateView and onDestroyView create and clear the
 * view binding, and onViewCreated reports the screen to GaTracking. The scope wraps the form,
 * notification and social buttons in sign-up presenters, keeps the extra-feature panel hidden, and
 * receives its interactors and router through delegate properties.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bb.SignUpComponents
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.features.common.presentation.HiddenView
import com.dorvodex.android.features.common.presentation.NotificationPresenter
import com.dorvodex.android.features.common.presentation.Visibility
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import scope.ComponentScope
import gb.AuthFragmentInteractor
import gb.AuthFragmentTrackingInteractor
import gb.BasicAuthInteractor
import gb.SignUpSmartLockInteractor
import interactors.SocialAuthInteractor
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import yb.ExtraFeatureModel
import com.dorvodex.android.databinding.AuthFragmentBinding

class SignUpFragment : ComponentFragment<SignUpFragment.SignUpComponent>() {

    /**
     * Needs to be set before onCreate, where inject is called on it.
     */
    lateinit var componentsInjector: SignUpComponents.Injector

    override val screen = Screen.SignUp

    private var _binding: AuthFragmentBinding? = null
    /**
     * Throws a NullPointerException when read outside the window from onCreateView to
     * onDestroyView.
     */
    private val binding: AuthFragmentBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentsInjector.inject(components)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AuthFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super.onDestroyView releases the views while the fragment
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GaTracking.trackScreen(GaTracking.Screens.SignUp)
    }

    inner class SignUpComponent(lifecycle: ComponentLifecycle) : ComponentScope(lifecycle) {

        // Must run before any component is provided
        init {
            // Runs ahead of the provide calls below because initializers execute in declaration
            // order.
            initialize()
        }

        val authForm = provide { SignUpFormPresenter(binding.autForm) }

        val notification = provide { NotificationPresenter(binding.authNotification) }

        /**
         * Declared with by, so reading disabledFeatureBox yields a HiddenView instead of a
         * provider. The ExtraFeatureModel starts as Visibility.Invisible, which keeps the
         * extra-feature panel hidden on this screen.
         */
        val disabledFeatureBox: HiddenView by provide {
            ExtraFeatureModel(binding.authExtraFeaturePanel, Visibility.Invisible)
        }

        /**
         * Reuses the socialSignInButtons view but wraps it in the sign-up presenter.
         */
        val socialButtons = provide { SocialSignUpPresenter(binding.socialSignInButtons) }

        /**
         * Interactors and router arrive as mutable delegated properties and are not built inside
         * the scope.
         */
        var basicAuthInteractor by delegate<BasicAuthInteractor>()
        var fragmentInteractor by delegate<AuthFragmentInteractor>()
        var trackingInteractor by delegate<AuthFragmentTrackingInteractor>()
        var socialAuthInteractor by delegate<SocialAuthInteractor>()

        var smartLockInteractor by delegate<SignUpSmartLockInteractor>()

        var router by delegate<FragmentDelegateRouter>()
    }
}
