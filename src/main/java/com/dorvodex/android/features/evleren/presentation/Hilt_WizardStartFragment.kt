package com.dorvodex.android.features.evleren.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * The base Hilt would generate for [WizardStartFragment]: its view models come from the app component.
 */
abstract class Hilt_WizardStartFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)
}
