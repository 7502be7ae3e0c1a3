package com.dorvodex.android.presentation.user

import com.dorvodex.android.domain.UserInfo
import hb.AuthRepository
import uh.BaseViewModel
import user.CurrentUserProvider
import yg.UpdateUserTokenResponder

class UserViewModel(
    private val authRepository: AuthRepository,
    private val updateUserTokenResponder: UpdateUserTokenResponder
) : BaseViewModel() {

    private fun handleTokenRefreshSuccess(
        onTokenRefreshed: () -> Unit,
        response: UserInfo
    ) {
        // The new token is stored before the callback runs, so work done in the callback comes
        // after the update.
        updateUserTokenResponder.updateUserToken(response)
        onTokenRefreshed()
    }

    private fun handleTokenRefreshError(
        onTokenRefreshed: () -> Unit,
        e: Throwable
    ) {
        // The error is dropped, but the callback still runs so the caller is not left waiting.
        onTokenRefreshed()
    }

    /**
     * Attempt to refresh the token of an authenticated user and call back when the operation completes.
     * We do not report any error since there is really nothing we can do with it when a token fails to refresh.
     * The callback is invoked on success and on failure, so it does not guarantee that the token has been updated.
     */
    fun refreshUserToken(onTokenRefreshed: () -> Unit) {
        val userInfo = CurrentUserProvider.currentUser()
        // For an unauthenticated user nothing is requested and onTokenRefreshed is never called.
        if (userInfo.isAuthenticated()) {
            authRepository.refreshToken(userInfo)
                .subscribe(
                    { response -> handleTokenRefreshSuccess(onTokenRefreshed, response) },
                    { e -> handleTokenRefreshError(onTokenRefreshed, e) }
                )
        }
    }
}
