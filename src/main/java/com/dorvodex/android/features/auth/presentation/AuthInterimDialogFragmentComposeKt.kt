/*
 * Shows the authentication prompt as a Compose screen backed by a Hilt view model, which is
 * initialized, told it is shown and later told it was disposed, all with the same config. Events
 * from the view model either open OAuthActivity for account creation or login and then dismiss, or
 * dismiss directly. Any other event is only logged. The banner is drawn only while the view model
 * exposes one.
 */
package com.dorvodex.android.features.auth.presentation

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import banner.AuthInterimBannerContent
import app.browser.CustomTabsLauncher
import effects.CollectEvents
import events.AuthEvent
import logging.Logger
import oauth.OAuthFlowType
import theme.AppTheme
import app.oauth.AuthInterimViewModel

@Composable
fun AuthenticationDialogScreen(
    activity: Activity,
    lifecycle: Lifecycle,
    customTabsLauncher: CustomTabsLauncher,
    config: AuthInterimConfig,
    onDismiss: () -> Unit,
) {
    val viewModel: AuthInterimViewModel = hiltViewModel()
    // Keyed on Unit, so initialize and onShown run once when the screen enters composition rather
    // than on every recomposition, and the returned disposer reports onDisposed when it leaves.
    DisposableEffect(Unit) {
        viewModel.initialize(config)
        viewModel.onShown(config)
        AuthInterimDisposer(viewModel, config)
    }
    CollectEvents(lifecycle, viewModel.events) { event ->
        when (event) {
            is AuthEvent.CreateAccount -> {
                activity.startActivity(OAuthActivity.newIntent(activity, OAuthFlowType.CreateAccount))
                onDismiss()
            }
            is AuthEvent.Login -> {
                activity.startActivity(OAuthActivity.newIntent(activity, OAuthFlowType.Login))
                onDismiss()
            }
            AuthEvent.Dismiss -> onDismiss()
            else -> Logger.error("Unhandled event in AuthInterimScreen: $event")
        }
    }
    val authInterimBanner = viewModel.banner
    if (authInterimBanner != null) {
        AppTheme {
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // On a 360dp-wide screen this gives 328dp, so the banner gets a width fraction of
            // about 0.91.
            val bannerWidth = screenWidth - 32.dp
            // Banner width as a fraction of the screen width, leaving 32dp of horizontal margin
            AuthInterimBannerContent(authInterimBanner, bannerWidth / screenWidth)
        }
    }
}
