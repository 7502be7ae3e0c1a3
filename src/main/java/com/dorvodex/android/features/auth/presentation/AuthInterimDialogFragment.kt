/*
 * Hosts the interim auth content in the dialog layout: onCreateView inflates the binding,
 * getInterimContent hands its content to the base class, and onDestroyView clears it. onCreate
 * calls WindowUtils.setFlag on the activity window with false, and onDestroy calls it with true
 * before the base teardown.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.databinding.AuthInterimContent
import com.dorvodex.android.databinding.AuthInterimDialogBinding
import utils.WindowUtils

class AuthInterimDialogFragment : AuthInterimFragment() {

    private var binding: AuthInterimDialogBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.also { WindowUtils.setFlag(it, false) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = AuthInterimDialogBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroy() {
        activity?.window?.also { WindowUtils.setFlag(it, true) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, because requireBinding asserts
     * the binding is non-null.
     */
    override fun getInterimContent(): AuthInterimContent = requireBinding.authInterimContent
}
