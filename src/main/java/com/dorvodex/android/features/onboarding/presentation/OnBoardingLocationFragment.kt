/*
 * Shows the onboarding location search screen and holds an inflated OnboardingLocationBinding only
 * from onCreateView to onDestroyView. A nested ScreenComponents scope groups the list adapter, the
 * suggestions controller and the keyboard manager, which are built in component blocks, along with
 * interactors and a router supplied by injected delegates. onCreate passes this scope to
 * componentsInjector.
 */
package com.dorvodex.android.features.onboarding.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import autocomplete.AutocompleteInteractor
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.features.search.interactors.GeoLocationInteractor
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import scope.ComponentScope
import components.UiContext
import com.dorvodex.android.databinding.OnboardingLocationBinding
import injection.ComponentsModule
import keyboard.SoftKeyboardManager
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import onboarding.OnBoardingLocationInteractor
import searchlist.SearchListAdapter
import searchparams.SearchParamsSuggestionsStore
import suggestions.SuggestionsController

class OnBoardingLocationFragment : ComponentFragment<OnBoardingLocationFragment.ScreenComponents>() {

    /**
     * This class is inner so that its component blocks can reach the fragment's binding, and
     * uiContext and searchParamsSuggestionsStore must be set before any block that reads them
     * runs.
     */
    inner class ScreenComponents(lifecycle: ComponentLifecycle) : ComponentScope(lifecycle) {

        lateinit var uiContext: UiContext
        lateinit var searchParamsSuggestionsStore: SearchParamsSuggestionsStore

        /**
         * This block runs before the property initializers declared below it, because Kotlin runs
         * them in declaration order.
         */
        init {
            initialize()
        }

        private val softKeyboardManager by component { SoftKeyboardManager(uiContext, lifecycle) }

        /**
         * This block reads binding, which throws if the block runs outside the window from
         * onCreateView to onDestroyView.
         */
        val searchListAdapter = component { SearchListAdapter(binding.onboardingSearchList) }
        val suggestionsController = component {
            SuggestionsController(binding, softKeyboardManager, searchParamsSuggestionsStore.suggestions)
        }

        var locationInteractor: OnBoardingLocationInteractor by injected()
        var autocompleteInteractor: AutocompleteInteractor by injected()
        var geoLocationInteractor: GeoLocationInteractor by injected()
        var router: FragmentDelegateRouter by injected()
    }

    private var _binding: OnboardingLocationBinding? = null
    private val binding get() = _binding!!

    lateinit var componentsInjector: ComponentsModule.Injector

    override val isFullScreen: Boolean = false

    override val screen: Screen = Screen.OnBoardingSearchLocation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // componentsInjector is lateinit, so it must be assigned before onCreate, or this line
        // throws.
        componentsInjector.inject(components)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released, and any later binding read
        // throws.
        _binding = null
    }
}
