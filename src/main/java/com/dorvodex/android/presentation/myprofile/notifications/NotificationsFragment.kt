/*
 * Shows the notifications screen as Compose UI inside a fragment and reports Notifications as its
 * screen, the value a container's title lookup can match. Its state and settings-return callback
 * come from a view model scoped to this fragment.
 */
package com.dorvodex.android.presentation.myprofile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.dorvodex.android.ng.domain.Screen
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme
import notifications.NotificationsScreen
import notifications.NotificationsViewModel

@AndroidEntryPoint
class NotificationsFragment : Hilt_NotificationsFragment() {

    override val screen: Screen = Screen.Notifications

    private val viewModel: NotificationsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not the fragment's,
            // so each recreated view composes afresh.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                AppTheme {

                    NotificationsScreen(viewModel.uiState(), viewModel::onReturnedFromSettings)

                }
            }
        }
    }
}
