/*
 * Runs the deletion as a coroutine in viewModelScope and exposes its progress as Compose state
 * that the screen reads directly. The steps run in order: server deletion, tracking, sign-out, and
 * only then the deleted flag.
 */
package com.dorvodex.android.features.deleteaccount.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeleteAccountTracker
import app.config.LoginSession
import app.location.ProfileService
import kotlinx.coroutines.launch
import ui.jobs.ErrorMapper

/**
 * Deletes the user's account on the server, then signs the user out of the app.
 */
class DeleteAccountViewModel(
    private val profileService: ProfileService,
    private val loginSession: LoginSession,
    private val errorMapper: ErrorMapper,
    private val deleteAccountTracker: DeleteAccountTracker,
) : ViewModel() {

    var isDeleting by mutableStateOf(false)
        private set

    var isDeleted by mutableStateOf(false)
        private set

    /** The error message of a failed deletion, cleared when dismissed. */
    var error: Int? by mutableStateOf(null)
        private set

    fun onDeleteConfirmed() {
        viewModelScope.launch {
            isDeleting = true
            // Any exception from any step is mapped into error as a message id; a failure after
            // the server deletion, during tracking or sign-out, also leaves isDeleted false.
            try {
                profileService.deleteAccount()
                deleteAccountTracker.trackDeleteAccount()
                loginSession.signOut()
                isDeleted = true
            } catch (e: Exception) {
                error = errorMapper.mapToMessageId(e)
            }
            // Reached on success and on failure alike, so the delete button is enabled again
            // either way.
            isDeleting = false
        }
    }

    fun onErrorDismissed() {
        error = null
    }
}
