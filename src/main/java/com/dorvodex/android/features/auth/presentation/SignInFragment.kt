/*
 * Sign-in screen that inflates the shared auth layout and builds its presenters inside an inner
 * component scope. onCreate hands that scope to an injected SignInComponents.Injector,
 * onCreateView creates the view binding, onViewCreated reports the screen to GaTracking, and
 * onDestroyView drops the binding again. Each provide block wraps views from the binding in a
 * presenter, while delegate properties hold the interactors and router. Because every provide
 * block reads the binding, a presenter can only be built between onCreateView and onDestroyView.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bb.SignInComponents
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.features.common.presentation.NotificationPresenter
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import scope.ComponentScope
import gb.AuthFragmentInteractor
import gb.AuthExtraFeatureInteractor
import gb.AuthFragmentTrackingInteractor
import gb.BasicAuthInteractor
import gb.SignInSmartLockInteractor
import interactors.SocialAuthInteractor
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import ob.ButtonPresenter
import com.dorvodex.android.databinding.AuthFragmentBinding

class SignInFragment : ComponentFragment<SignInFragment.SignInComponent>() {

    /**
     * Must be assigned before onCreate runs, otherwise the inject call there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var componentsInjector: SignInComponents.Injector

    override val screen = Screen.Login

    private var _binding: AuthFragmentBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException, since
     * _binding is null then.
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
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // itself stays alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GaTracking.trackScreen(GaTracking.Screens.SignIn)
    }

    inner class SignInComponent(lifecycle: ComponentLifecycle) : ComponentScope(lifecycle) {

        // Must run before any component is provided
        init {
            // Kotlin runs init blocks and property initializers in declaration order, so this call
            // precedes every provide below.
            initialize()
        }

        /**
         * Assigned with = rather than by, so authForm holds the provider itself, which is why
         * resetPassword calls authForm.get().
         */
        val authForm = provide { SignInFormPresenter(binding.autForm) }

        val notification = provide { NotificationPresenter(binding.authNotification) }

        val resetPassword = provide {
            // The reset model comes from the resolved sign-in form, so resolving resetPassword
            // also resolves authForm first.
            ResetPasswordPresenter(
                resetPasswordModel = authForm.get().resetPasswordModel(),
                resetPasswordButton = ButtonPresenter(binding.resetPasswordButton),
                resendConfirmationButton = ButtonPresenter(binding.sendConfirmationEmailButton),
            )
        }

        val socialButtons = provide { SocialSignInPresenter(binding.socialSignInButtons) }

        /**
         * These are mutable delegated properties whose values come through delegate<T>() rather
         * than being constructed here.
         */
        var basicAuthInteractor by delegate<BasicAuthInteractor>()
        var fragmentInteractor by delegate<AuthFragmentInteractor>()
        var trackingInteractor by delegate<AuthFragmentTrackingInteractor>()
        var socialAuthInteractor by delegate<SocialAuthInteractor>()

        var extraFeatureInteractor by delegate<AuthExtraFeatureInteractor>()

        var smartLockInteractor by delegate<SignInSmartLockInteractor>()

        var router by delegate<FragmentDelegateRouter>()
    }
}
