/*
 * Shows the app-rating flow as a dialog with a pager and reacts to events from its ViewModel. A
 * positive rating advances the pager, a negative one dismisses, and a rate-now event dismisses and
 * opens the Play Store, tracking whether the native or the web store opened. Cancelling counts as
 * a postpone and is tracked with the pager's current screen.
 */
package com.dorvodex.android.features.appreview.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.features.appreview.presentation.AppRateDialogViewModel.RatingEvent
import com.dorvodex.android.ng.domain.Screen
import dagger.hilt.android.AndroidEntryPoint
import com.dorvodex.android.databinding.AppRateDialogBinding
import playstore.PlayStoreLauncher

@AndroidEntryPoint
internal class AppRateDialog : Hilt_AppRateDialog<AppRateDialogBinding>() {

    private val viewModel by viewModels<AppRateDialogViewModel>()

    /**
     * Exists only between onViewCreated and onDestroyView.
     */
    private var pagerAdapter: AppRatePagerAdapter? = null

    override val screen = Screen.Container

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AppRateDialogBinding.inflate(inflater, container, false)

    /**
     * The postpone updates the review prefs, and the dismiss event records the screen the pager is
     * currently showing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.postpone(Screen.AppReview)
        Tracking.AppReview.dismiss(Tracking.AppReview.CloseReason.Cancelled,
            pagerAdapter!!.currentScreen())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = AppRatePagerAdapter(this, binding.viewPager)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so events
        // never reach a null pagerAdapter through this path.
        viewModel.liveData.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: RatingEvent) {
        if (event == RatingEvent.NegativeEvent) {
            dismiss()
        } else if (event == RatingEvent.OpenStoreEvent) {
            dismiss()
            // The dialog is dismissed first. The two lambdas track whether the native store or the
            // web fallback was opened.
            PlayStoreLauncher.launch(
                requireContext(),
                { Tracking.AppReview.openPlayStore(Tracking.AppReview.PlayStoreType.Native) },
                { Tracking.AppReview.openPlayStore(Tracking.AppReview.PlayStoreType.Web) }
            )
        } else if (event == RatingEvent.PositiveEvent) {
            pagerAdapter?.showNextPage()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the adapter is not kept after the view is gone.
        pagerAdapter = null
        super.onDestroyView()
    }
}
