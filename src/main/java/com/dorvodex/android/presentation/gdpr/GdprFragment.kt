/*
 * Shows a full-screen consent dialog that can't be cancelled; links in its message open in a
 * custom tab. Tapping accept logs a click event and runs the callback set through
 * setOnAcceptedCallback. If no callback is set, it tells the activity-scoped RouterViewModel
 * instead, and then dismisses. The companion builds, wires and shows the dialog in one call, so
 * the callback is in place before the dialog appears.
 */
package com.dorvodex.android.presentation.gdpr

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import app.browser.CustomTabsLauncher
import com.dorvodex.android.R
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.features.splash.presentation.RouterViewModel
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen

import com.dorvodex.android.databinding.FragmentGdprBinding
import tracking.Analytics

class GdprFragment : DialogFragment() {

    private var _binding: FragmentGdprBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * A plain field, so it is null in an instance built without newInstance, and accepting then
     * falls back to RouterViewModel.
     */
    private var onAcceptedCallback: (() -> Unit)? = null

    fun setOnAcceptedCallback(callback: (() -> Unit)?) {
        this.onAcceptedCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_Jora_FullscreenDialog)
        // Back press and outside taps don't dismiss the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGdprBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view isn't kept while the fragment lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        ScreenViewTracking.trackScreenView(this, Screen.GdprConsent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TermsLinkifier(
            textView = binding.gdprMessageText,
            textForLinkificationRes = R.string.tap_agree_to_accept_tnc,
            linkHandler = { uri: Uri ->
                val activityContext = requireActivity()
                CustomTabsLauncher(activityContext, Analytics(App.get().analyticsLogger())).openInCustomTab(uri)
            }
        )
        binding.acceptButton.setOnClickListener { onConsentClicked(it) }
    }

    private fun onConsentClicked(view: View) {
        GaTracking.GdprConsentClickEvent.track()
        // The elvis branch runs only when no callback is set, because invoke() on a set callback
        // returns Unit, never null.
        onAcceptedCallback?.invoke()
            ?: ViewModelProvider(requireActivity())[RouterViewModel::class.java].onGdprAccepted()
        // Dismisses after consent is reported, so the callback runs while the fragment is still
        // attached.
        dismiss()
    }

    companion object {
        /**
         * Shows the dialog for the router: accepting hands the consent to its RouterViewModel.
         */
        fun show(activity: FragmentActivity): GdprFragment = newInstance(activity) {
            ViewModelProvider(activity)[RouterViewModel::class.java].onGdprAccepted()
        }

        fun newInstance(activity: FragmentActivity, onGdprAcceptedCallback: () -> Unit): GdprFragment {
            // The class name is the tag, so the fragment manager can find this dialog by it.
            val tag = GdprFragment::class.java.name
            val dialog = GdprFragment()
            dialog.setOnAcceptedCallback(onGdprAcceptedCallback)
            dialog.show(activity.supportFragmentManager, tag)

            return dialog
        }
    }
}
