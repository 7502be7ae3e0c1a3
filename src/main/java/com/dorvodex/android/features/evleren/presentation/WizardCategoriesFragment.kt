/*
 * Hosts the wizard's categories step as a Compose screen that renders WizardCategoriesBody from
 * the view model's state. Toggles and back presses go straight to the view model. Continue is
 * routed through onContinue, which checks the selection before finishing. The view model's events
 * come back through dispatchEvent, where Back pops this step off the parent back stack.
 */
package com.dorvodex.android.features.evleren.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardCategoriesEvent
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardCategoriesViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import effects.CollectEvents
import theme.Surface
import wizardui.WizardCategoriesBody

/**
 * The wizard's categories step for the place chosen in the location step. Saving the choice makes
 * the local-jobs tab show the matches.
 */
class WizardCategoriesFragment : Fragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)

    private val viewModel by viewModels<WizardCategoriesViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                Surface {
                    CollectEvents(viewLifecycleOwner.lifecycle, viewModel.events, ::dispatchEvent)
                    WizardCategoriesBody(
                        state = viewModel.state,
                        onBack = viewModel::onBackClicked,
                        onCategoryToggled = viewModel::onCategoryToggled,
                        onContinue = ::onContinue,
                    )
                }
            }
        }

    /**
     * Hands the place from the current state to onContinue, then reads the state again. onFinish
     * runs only if onContinue left showEmptySelectionError false, so this relies on onContinue
     * updating the state before it returns; with nothing selected, the error flag blocks onFinish.
     */
    private fun onContinue() {
        viewModel.onContinue(viewModel.state.location)
        if (!viewModel.state.showEmptySelectionError) viewModel.onFinish()
    }

    private fun dispatchEvent(event: WizardCategoriesEvent) {
        when (event) {
            // Returns to the previous entry of the parent fragment manager.
            WizardCategoriesEvent.Back -> parentFragmentManager.popBackStack()
            // The saved selection makes EvleRenFragment replace the wizard with the matches.
            WizardCategoriesEvent.Finish -> Unit
        }
    }

    /**
     * newInstance builds only the arguments Bundle, under the key WIZARD_USER_LOCATION. Any change
     * to that key must be made in the view model's read as well.
     */
    companion object {
        /** The arguments of the step: the place chosen, read by WizardCategoriesViewModel. */
        fun newInstance(location: String): Bundle = bundleOf("WIZARD_USER_LOCATION" to location)
    }
}
