/*
 * Shows the first wizard step as a Compose screen with one continue button. Pressing it swaps
 * WizardLocationFragment into the wizard_frame container and puts the transaction on the back
 * stack, so Back returns to this step.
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
import androidx.fragment.app.replace
import com.dorvodex.android.R
import dagger.hilt.android.AndroidEntryPoint
import theme.Surface
import wizardui.WizardStartButton

@AndroidEntryPoint
class WizardStartFragment : Hilt_WizardStartFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view is destroyed, which happens once the location
        // step replaces this one.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        setContent {
            Surface {
                WizardStartContent()
            }
        }
    }

    @Composable
    private fun WizardStartContent() {
        WizardStartButton(onContinue = ::showLocationStep)
    }

    private fun showLocationStep() {
        parentFragmentManager.commit {
            replace<WizardLocationFragment>(R.id.wizard_frame)
            // Named with this fragment's tag, which is null if the fragment was added without a
            // tag.
            addToBackStack(tag)
        }
    }

    companion object {
        fun newInstance() = WizardStartFragment()
    }
}
