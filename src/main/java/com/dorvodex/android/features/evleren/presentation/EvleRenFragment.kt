/*
 * Hosts one child screen in wizard_frame and swaps it when the view model emits an event:
 * ShowMatches puts the job matches there, ShowWizard the wizard start. Events are collected only
 * while the view is at least STARTED, and each swap first records a screen view and empties the
 * child back stack.
 */
package com.dorvodex.android.features.evleren.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.evleren.presentation.viewmodel.EvleRenEvent
import com.dorvodex.android.features.evleren.presentation.viewmodel.EvleRenViewModel
import com.dorvodex.android.ng.domain.Screen
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.launch

/**
 * The local-jobs tab: the matches of the saved query, or the local-jobs wizard while there is
 * none.
 */
class EvleRenFragment : Fragment(R.layout.fragment_evleren) {

    /**
     * View models come from Hilt's factory tied to the activity, with the default factory as its
     * fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)

    private val viewModel by viewModels<EvleRenViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so events are handled only
            // while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        EvleRenEvent.ShowMatches -> show(JobMatchFragment::class.java, Screen.EvleRenMatches)
                        EvleRenEvent.ShowWizard -> show(WizardStartFragment::class.java, Screen.EvleRenIntroduction)
                    }
                }
            }
        }
    }

    /** Replaces the wizard's steps or the matches with a fresh [fragmentClass], a view of [screen]. */
    private fun show(fragmentClass: Class<out Fragment>, screen: Screen) {
        ScreenViewTracking.trackScreenView(this, screen)
        // Popping inclusively with a null name empties the whole child back stack, so wizard steps
        // pushed on top do not stay beneath the new screen.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.commit {
            replace(R.id.wizard_frame, fragmentClass, null)
        }
    }
}
