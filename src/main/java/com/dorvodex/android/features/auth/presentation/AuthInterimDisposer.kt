/*
 * Ends the auth screen's effect by passing onDisposed the same config the effect started with.
 */
package com.dorvodex.android.features.auth.presentation

import androidx.compose.runtime.DisposableEffectResult
import app.oauth.AuthInterimViewModel

class AuthInterimDisposer(
    private val viewModel: AuthInterimViewModel,
    private val config: AuthInterimConfig
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onDisposed(config)
    }
}
