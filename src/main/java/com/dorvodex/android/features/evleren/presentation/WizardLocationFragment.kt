/*
 * Runs the location step of a wizard as a Compose screen. WizardLocationBody draws the view
 * model's state. WizardLocationEffects collects the view model's one-off events against the view
 * lifecycle and passes them to dispatchEvent. A Reset event opens the country selector, and its
 * result is reported back to the view model. A selected location replaces this step with the
 * categories step and keeps this step on the back stack. Close pops the back stack.
 */
package com.dorvodex.android.features.evleren.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.dorvodex.android.R
import com.dorvodex.android.features.countryselector.presentation.CountrySelectorActivity
import dagger.hilt.android.AndroidEntryPoint
import theme.Surface
import wizardui.WizardLocationBody
import effects.WizardLocationEffects
import keyboard.hideKeyboard
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardLocationEvent
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardLocationViewModel

@AndroidEntryPoint
class WizardLocationFragment : Hilt_WizardLocationFragment() {

    private val viewModel by viewModels<WizardLocationViewModel>()
    /**
     * Registered as a field initializer so the launcher exists before the fragment reaches the
     * started state, as the Activity Result API requires.
     */
    private val countrySelectorLauncher = registerForActivityResult(CountrySelectorActivity.Contract()) { country ->
        onCountrySelected(country)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view is destroyed, for example when this step goes to
        // the back stack, not when the fragment itself is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        setContent {
            Surface {
                WizardLocationContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the keyboard each time the step comes back to the foreground, such as on return
        // from the country selector or the categories step.
        hideKeyboard()
    }

    @Composable
    private fun WizardLocationContent() {
        WizardLocationEffects(
            eventLifecycle = viewLifecycleOwner.lifecycle,
            events = viewModel.events,
            onEvent = ::dispatchEvent,
        )
        WizardLocationBody(
            state = viewModel.state,
        )
    }

    private fun dispatchEvent(event: WizardLocationEvent) {
        when (event) {
            WizardLocationEvent.Reset -> {
                countrySelectorLauncher.launch(CountrySelectorActivity.Contract.Filter.ALL)
            }
            is WizardLocationEvent.LocationSelected -> showCategories(event.location)
            WizardLocationEvent.Close -> parentFragmentManager.popBackStack()
        }
    }

    private fun onCountrySelected(country: String?) {
        viewModel.confirmCountry()
    }

    private fun showCategories(location: String) {
        hideKeyboard()
        parentFragmentManager.commit {
            // The location reaches the next step through the arguments built by newInstance. This
            // fragment's tag names both the transaction and its back stack entry.
            replace(R.id.wizard_frame, WizardCategoriesFragment::class.java, WizardCategoriesFragment.newInstance(location), tag)
            addToBackStack(tag)
        }
    }
}
