/*
 * Hosts the authentication flow. onCreate injects the activity's dependency scope and then
 * inflates and shows the authentication layout. ActivityDependencies attaches to the component
 * lifecycle, exposes a BackButton built on the layout's back button view, and receives a router
 * and a back-button controller by injection. The companion holds the intent extra keys and
 * start-screen values.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import base.BaseComponentActivity
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import controls.BackButton
import com.dorvodex.android.databinding.AuthenticationBinding
import injection.AuthenticationComponent
import interactors.AuthenticationActivityRouter
import navigation.BackButtonController
import scope.ComponentProperties.ComponentProperty
import scope.ComponentScope

class AuthenticationActivity : BaseComponentActivity<AuthenticationActivity.ActivityDependencies>() {

    private lateinit var binding: AuthenticationBinding

    lateinit var injector: AuthenticationComponent.Injector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injector.inject(componentDependencies)

        binding = AuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations closes the activity with no transition. The call comes
        // right after super.finish, where the platform applies it.
        overridePendingTransition(0, 0)
    }

    inner class ActivityDependencies internal constructor(lifecycle: ComponentLifecycle) :
        ComponentScope(lifecycle) {
        init {
            attach()
        }

        /**
         * The lambda reads binding, so this component needs binding set before it is built.
         */
        val backButton: ComponentProperty<BackButton> = component { BackButton(binding.backButton) }

        var router: AuthenticationActivityRouter by dependency()
        var backButtonController: BackButtonController by dependency()
    }

    companion object {
        /** Extra: the AuthInterimConfig of the interim to show first. */
        const val EXTRA_CONFIG = "configKey"
        /** Extra: the screen to start on, START_SIGN_IN (the default) or START_SIGN_UP. */
        const val EXTRA_START_SCREEN = "startScreen"
        /**
         * START_SIGN_IN and START_SIGN_UP are the accepted values for EXTRA_START_SCREEN.
         */
        const val START_SIGN_IN = "SignIn"
        const val START_SIGN_UP = "SignUp"
    }
}
