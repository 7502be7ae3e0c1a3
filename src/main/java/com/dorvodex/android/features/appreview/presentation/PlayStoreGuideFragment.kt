/*
 * Shows a screen that asks the user to rate the app, with a title built from a formatted string
 * resource. Both buttons forward to a view model owned by the parent fragment. The binding is only
 * held from onCreateView to onDestroyView, and a screen view is tracked on every resume.
 */
package com.dorvodex.android.features.appreview.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.ScreenViewTracking
import com.dorvodex.android.ng.domain.Screen
import dagger.hilt.android.AndroidEntryPoint
import com.dorvodex.android.databinding.FragmentPlayStoreGuideBinding
import text.TextResources

@AndroidEntryPoint
class PlayStoreGuideFragment : Hilt_PlayStoreGuideFragment() {

    // The view model is shared with the parent fragment
    private val viewModel by viewModels<AppRateDialogViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * This is non-null only from onCreateView to onDestroyView, and the !! uses in onCreateView
     * and onViewCreated depend on that window.
     */
    private var binding: FragmentPlayStoreGuideBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayStoreGuideBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so dropping the
        // binding here releases the old view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen from another app counts as a
        // new view.
        ScreenViewTracking.trackScreenView(this, Screen.PlayStoreGuide, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            titleText.text = TextResources.format(requireContext(), R.string.feedback_review_title, R.string.app_name)
            // The rate-now button reaches viewModel.onRateNow through onDismissClick, and the
            // postpone button reaches postponeWithNegativeEvent through onRateClick.
            rateNowButton.setOnClickListener(this@PlayStoreGuideFragment::onDismissClick)
            postponeButton.setOnClickListener(this@PlayStoreGuideFragment::onRateClick)
        }
    }

    private fun onDismissClick(view: View) = viewModel.onRateNow()

    private fun onRateClick(view: View) {
        viewModel.postponeWithNegativeEvent(Screen.PlayStoreGuide)
    }
}
