/*
 * Hosts the profile screen as Compose content inside a fragment, with the fragment-scoped view
 * model supplying the profile state and snackbar events that ProfileContent renders. The device
 * locale is read during composition and passed to the view model when it changes. A screen view is
 * reported to analytics on every resume.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.ng.domain.Screen
import theme.AppTheme
import screens.ScreenProvider
import ui.ProfileContent
import java.util.Locale

class ViewProfileFragment : Hilt_ViewProfileFragment(), ScreenProvider {

    /**
     * Scoped to this fragment, so the same instance survives view recreation and configuration
     * changes.
     */
    private val viewModel: ViewProfileViewModel by viewModels()

    override val screen = Screen.ViewProfile

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, so the composition ends with the
            // view rather than outliving it.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                AppTheme {
                    // Used as the effect key, so the effect restarts only when the locale differs
                    // from the previous composition's.
                    val locale = Locale.getDefault()
                    // Pushes the device locale to the view model whenever it changes.
                    LaunchedEffect(locale) { viewModel.setLocale(Locale.getDefault()) }
                    ProfileContent(
                        uiState = viewModel.profileState,
                        events = viewModel.getSnackBarMessage(),
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen or the background logs another
        // view.
        trackScreenView(ViewProfileFragment::class.java, screen = screen, starting = true)
    }
}
