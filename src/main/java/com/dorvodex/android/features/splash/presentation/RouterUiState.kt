package com.dorvodex.android.features.splash.presentation

/**
 * What RouterActivity shows: the logo while the route runs, or an error.
 */
sealed class RouterUiState {
    object Loading : RouterUiState()
    data class Error(val error: Throwable) : RouterUiState()
}
