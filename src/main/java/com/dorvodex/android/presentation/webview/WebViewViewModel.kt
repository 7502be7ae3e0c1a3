/*
 * Refreshes the stored user's token in the background and signals the end of each attempt through
 * a shared flow. Unauthenticated users get the signal at once. Authenticated users get it after
 * refreshUserInfo returns or throws, and on success the new info reaches the responder first.
 */
package com.dorvodex.android.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import hb.AuthRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow

import xn.RefreshEvent

import preferences.AppPreferences
import yg.UpdateUserTokenResponder

class WebViewViewModel(
    private val appPreferences: AppPreferences,
    private val authRepository: AuthRepository,
    private val updateUserTokenResponder: UpdateUserTokenResponder
) : ViewModel() {

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails; if collectors
     * lag, only the newest event is kept.
     */
    var refreshEvents = MutableSharedFlow<RefreshEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
        private set

    fun refreshAccessToken() {
        // Only an authenticated user has a token to refresh
        if (appPreferences.userInfo.isAuthenticated()) {
            viewModelScope.launch {
                // The event is emitted whether or not the refresh succeeded
                try {
                    val userInfo = authRepository.refreshUserInfo(appPreferences.userInfo)
                    // This runs before the event is emitted, so the responder has already been
                    // called when collectors react.
                    updateUserTokenResponder.onUserInfoUpdated(userInfo)
                    refreshEvents.tryEmit(RefreshEvent)
                } catch (_: Exception) {
                    refreshEvents.tryEmit(RefreshEvent)
                }
            }
        } else {
            refreshEvents.tryEmit(RefreshEvent)
        }
    }
}
