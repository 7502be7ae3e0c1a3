/*
 * Provides composable lambdas for the welcome onboarding screen. These are two button labels, a
 * snackbar host for errors and a sample of WelcomeScreen with no-op callbacks. Each lambda
 * forwards to Content on a private object and holds no state.
 */
package onboarding.profile.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import components.AppSnackbar
import messages.ErrorTypes

import com.dorvodex.android.R
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.WelcomeScreen

object WelcomeComposables {
    private val screenLambda: @Composable () -> Unit = {
        WelcomeScreenLambda.Content()
    }

    /**
     * The primary label reads the save-and-continue string, resolved per locale at composition.
     */
    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        WelcomePrimaryButtonLambda.Content(this)
    }

    /**
     * The secondary label reads the skip string. As with the primary label, the RowScope is passed
     * on but not used.
     */
    val secondaryButtonLambda: @Composable RowScope.() -> Unit = {
        WelcomeSecondaryButtonLambda.Content(this)
    }

    /**
     * The caller's SnackbarHostState is passed through. Messages shown through that state appear
     * in this AppSnackbar.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        WelcomeSnackbarHostLambda.Content(it)
    }

    private object WelcomeScreenLambda {
        @Composable
        fun Content() {
            // The four no-op callbacks are passed by position. They must stay in the
            // order of WelcomeScreen's parameters.
            WelcomeScreen(
                {},
                {},
                {},
                {}
            )
        }
    }

    private object WelcomePrimaryButtonLambda {
        @Composable
        fun Content(rowScope: RowScope) {
            Text(
                text = stringResource(
                    R.string.action_welcome_save_and_continue,
                )
            )
        }
    }

    private object WelcomeSecondaryButtonLambda {
        @Composable
        fun Content(rowScope: RowScope) {
            Text(
                text = stringResource(
                    R.string.action_welcome_skip
                )
            )
        }
    }

    private object WelcomeSnackbarHostLambda {
        @Composable
        fun Content(snackbarHostState: SnackbarHostState) {
            // The type is fixed to Error, so every message in this host shows with error styling
            // whatever its content.
            AppSnackbar(
                hostState = snackbarHostState,
                type = ErrorTypes.Type.Error
            )
        }
    }

}
