package app.roles.singletons

import androidx.annotation.StringRes

/** The create/edit profile form: loading, loaded (with its resume's upload state), or failed with a retry. */
sealed class ProfileUiState {
    data object Loading : ProfileUiState()

    data class Loaded(val resumeUpload: FileUploadState) : ProfileUiState()

    data class Error(@StringRes val messageRes: Int, val onRetry: () -> Unit) : ProfileUiState()
}
