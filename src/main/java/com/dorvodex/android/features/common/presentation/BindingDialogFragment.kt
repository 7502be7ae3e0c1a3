package com.dorvodex.android.features.common.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvodex.android.ng.domain.Screen

/**
 * A dialog fragment whose view comes from a view binding: the subclass inflates it, and binding
 * is valid from onCreateView to onDestroyView.
 */
abstract class BindingDialogFragment<VB : BindingDialogFragment.Binding> : DialogFragment() {

    /** A hand-written view binding: its root view. */
    interface Binding {
        val root: View
    }

    abstract val screen: Screen

    private var _binding: VB? = null

    val binding: VB get() = _binding!!

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = inflateBinding(inflater, container)
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
