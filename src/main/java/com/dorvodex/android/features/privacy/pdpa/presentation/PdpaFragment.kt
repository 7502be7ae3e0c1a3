/*
 * Full-screen consent dialog that shares the router view model with its activity; accepting
 * reports the consent there and then dismisses the dialog.
 */
package com.dorvodex.android.features.privacy.pdpa.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.dorvodex.android.R
import com.dorvodex.android.features.splash.presentation.RouterViewModel
import pdpa.view.PdpaScreenView
import theme.AppTheme

/**
 * The PDPA consent screen, shown full screen by the router; accepting hands the consent to the
 * router and closes the screen.
 */
class PdpaFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the consent reaches the same view model instance the host
     * activity uses.
     */
    private val viewModel by activityViewModels<RouterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Jora_FullscreenDialog)
        // Only accepting closes the screen.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface {
                        PdpaScreenView(onAccept = ::onAccepted)
                    }
                }
            }
        }

    private fun onAccepted() {
        viewModel.onPdpaAccepted()
        // The consent is recorded before dismissing, so it is not lost when the dismissal tears
        // the fragment down.
        dismiss()
    }

    companion object {
        fun show(activity: FragmentActivity): PdpaFragment {
            val fragment = PdpaFragment()
            // Tagging with the class name lets the fragment manager find this dialog again by tag.
            fragment.show(activity.supportFragmentManager, PdpaFragment::class.java.name)
            return fragment
        }
    }
}
