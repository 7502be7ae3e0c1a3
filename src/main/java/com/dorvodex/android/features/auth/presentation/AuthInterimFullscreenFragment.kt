/*
 * Hosts the interim auth content in the fullscreen layout. onCreateView inflates the binding,
 * getInterimContent exposes its content, and onDestroyView nulls the binding, so getInterimContent
 * throws outside that view lifetime. Unlike the dialog variant, it leaves the activity window
 * alone.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.databinding.AuthInterimContent
import com.dorvodex.android.databinding.AuthInterimFullscreenBinding

class AuthInterimFullscreenFragment : AuthInterimFragment() {

    private var binding: AuthInterimFullscreenBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = AuthInterimFullscreenBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getInterimContent(): AuthInterimContent = requireBinding.authInterimContent
}
