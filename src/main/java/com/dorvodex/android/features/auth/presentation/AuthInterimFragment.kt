/*
 * Base for the interim auth screens. It reads an AuthInterimConfig from the fragment arguments,
 * injects the component dependencies in onCreate, and builds an AuthInterimPresenter from that
 * config and the content view a subclass supplies. newInstance chooses the dialog or fullscreen
 * subclass by display mode and stores the config under the key that configLazy reads.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import com.dorvodex.android.databinding.AuthInterimContent
import di.AuthInterimComponent
import app.auth.RequestAuthInterimEvent
import interactors.AuthInterimInteractor
import interactors.SocialAuthInteractor
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import scope.ComponentScope

abstract class AuthInterimFragment : ComponentFragment<AuthInterimFragment.FragmentDependencies>() {

    /**
     * Must be assigned before onCreate runs; otherwise the inject call there throws for an
     * uninitialized lateinit.
     */
    lateinit var componentsInjector: AuthInterimComponent.Injector

    /**
     * The arguments are read on first access, not at construction. A missing config throws
     * IllegalArgumentException at that point.
     */
    private val configLazy = lazy {
        arguments?.getParcelable<AuthInterimConfig>("configKey")
            ?: throw IllegalArgumentException("No Config provided in fragment arguments")
    }

    val config: AuthInterimConfig
        get() = configLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        componentsInjector.inject(components)
    }

    /**
     * Derived from config, so reading it also needs the config argument to be present.
     */
    override val screen: Screen
        get() = config.screen

    abstract fun getInterimContent(): AuthInterimContent

    inner class FragmentDependencies internal constructor(lifecycle: ComponentLifecycle) :
        ComponentScope(lifecycle) {
        init {
            attach()

            // Calls getInterimContent when this factory runs, so the subclass binding must be
            // inflated by then.
            component {
                AuthInterimPresenter(
                    config,
                    getInterimContent()
                )
            }
        }

        var socialAuthInteractor: SocialAuthInteractor by dependency()
        var authInterimInteractor: AuthInterimInteractor by dependency()
        var router: FragmentDelegateRouter by dependency()
    }

    companion object {

        /**
         * Wraps the event in a config, so the same dialog-or-fullscreen choice applies.
         */
        fun newInstanceFromRequestEvent(requestEvent: RequestAuthInterimEvent): AuthInterimFragment =
            newInstance(AuthInterimConfig(requestEvent))

        /**
         * Only the Dialog display mode gets the dialog fragment. Every other display mode is shown
         * fullscreen. The argument key must match the one configLazy reads.
         */
        fun newInstance(config: AuthInterimConfig): AuthInterimFragment {
            val fragment =
                if (config.displayMode is AuthInterimConfig.DisplayMode.Dialog) {
                    AuthInterimDialogFragment()
                } else {
                    AuthInterimFullscreenFragment()
                }

            val args = Bundle().apply { putParcelable("configKey", config) }
            fragment.arguments = args
            return fragment
        }
    }
}
