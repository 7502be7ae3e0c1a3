/*
 * Hosts the keywords step of onboarding: it inflates OnboardingLocationBinding and builds a
 * KeywordsComponent filled by componentsInjector in onCreate. The component combines a soft
 * keyboard manager, a list adapter on the onboarding search list and a KeywordsPresenter that
 * receives the binding, the keyboard manager, that adapter and the stored suggestions. uiContext
 * and searchParamsSuggestionsStore are lateinit, so they need values before the providers that
 * read them run, and the injected interactors and router come from the injector.
 */
package com.dorvodex.android.features.onboarding.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import autocomplete.AutocompleteInteractor
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import scope.ComponentScope
import components.UiContext
import keyboard.SoftKeyboardManager
import com.dorvodex.android.databinding.OnboardingLocationBinding
import injection.OnBoardingKeywordsInjection.KeywordsComponentsInjector
import interactors.OnBoardingKeywordsInteractor
import presenters.KeywordsPresenter
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import searchparams.SearchParamsSuggestionsStore
import searchlist.SearchListAdapter

class OnBoardingKeywordsFragment : ComponentFragment<OnBoardingKeywordsFragment.KeywordsComponent>() {

    override val screen = Screen.OnBoardingSearchKeywords

    lateinit var componentsInjector: KeywordsComponentsInjector

    private var _binding: OnboardingLocationBinding? = null
    /**
     * Throws when read outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private var showToolbar = false

    override fun isScreenTrackingEnabled(): Boolean = showToolbar

    /* Overrides */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentsInjector.inject(components)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Components */

    inner class KeywordsComponent(lifecycle: ComponentLifecycle) : ComponentScope(lifecycle) {

        /**
         * Read by the SoftKeyboardManager provider together with this component's lifecycle.
         */
        lateinit var uiContext: UiContext

        /**
         * Its suggestions are handed to KeywordsPresenter when that provider builds the presenter.
         */
        lateinit var searchParamsSuggestionsStore: SearchParamsSuggestionsStore

        init {
            initialize()
        }

        /**
         * A delegated property: each read of softKeyboardManager goes through the delegate
         * returned by provide.
         */
        private val softKeyboardManager: SoftKeyboardManager by provide {
            SoftKeyboardManager(uiContext, lifecycle)
        }

        val keywordsPresenter = provide {
            // The adapter reaches the presenter through suggestionsProvider.get(), so the
            // presenter and the search list share one adapter.
            KeywordsPresenter(binding, softKeyboardManager,
                suggestionsProvider.get(), searchParamsSuggestionsStore.suggestions)
        }

        val suggestionsProvider = provide {
            // Bound to the onboarding search list in the inflated layout.
            SearchListAdapter(binding.onboardingSearchList)
        }

        var keywordsInteractor: OnBoardingKeywordsInteractor by injected()
        var autocompleteInteractor: AutocompleteInteractor by injected()
        var router: FragmentDelegateRouter by injected()
    }

}
