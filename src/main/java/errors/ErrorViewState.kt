package errors

import androidx.annotation.StringRes

/**
 * An error shown in place of a list, with the action that tries again.
 */
data class ErrorViewState(
    @StringRes val messageRes: Int,
    val onRetry: () -> Unit,
)
