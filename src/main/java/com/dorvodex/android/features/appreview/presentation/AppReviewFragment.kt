/*
 * Shows the "enjoying the app?" page inside the rating dialog and forwards its three buttons to
 * the dialog's shared ViewModel. It also reports a screen view on each resume.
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
import com.dorvodex.android.databinding.AppReviewBinding
import rating.Rating
import text.TextResources

@AndroidEntryPoint
internal class AppReviewFragment : Hilt_AppReviewFragment() {

    /**
     * Scoping the ViewModel to the parent fragment shares it with the dialog, so the events
     * emitted here are the ones the dialog observes. requireParentFragment throws if this fragment
     * is not nested.
     */
    private val viewModel by viewModels<AppRateDialogViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Throws outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    private var _binding: AppReviewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AppReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this page reports the screen again.
        ScreenViewTracking.trackScreenView(this, Screen.AppReview, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        // The title string is formatted with the app name from resources.
        binding.titleView.text = TextResources.format(
            requireContext(),
            R.string.feedback_enjoying_title,
            R.string.app_name
        )

        binding.positiveButton.setOnClickListener { onPositiveClicked() }
        binding.negativeButton.setOnClickListener { onNegativeClicked() }
        binding.laterButton.setOnClickListener { onLaterClicked() }
    }

    private fun onPositiveClicked() {
        viewModel.submitRating(Rating.Positive)
    }

    /**
     * Postpones and then emits NegativeEvent, which makes the dialog dismiss.
     */
    private fun onNegativeClicked() {
        viewModel.postponeWithNegativeEvent(Screen.AppReview)
    }

    /**
     * Takes the same path as the negative button: a postpone followed by NegativeEvent.
     */
    private fun onLaterClicked() {
        viewModel.postponeWithNegativeEvent(Screen.AppReview)
    }
}
