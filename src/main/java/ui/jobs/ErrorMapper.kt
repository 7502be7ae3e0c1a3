/*
 * Turns domain failures into string resource ids and full error-screen descriptions for the job
 * UI. Callers holding an arbitrary Throwable go through mapToMessageId, which converts it to the
 * domain type first. toErrorState picks the image, title, message, button and click handler for
 * each error kind. refreshAction is the handler in every case except a not-found error that comes
 * with a notFoundAction.
 */
package ui.jobs

import com.dorvodex.android.R
import errors.ErrorState
import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.domain.NetworkError
import com.dorvodex.android.domain.ResourceNotFoundError
import com.dorvodex.android.domain.UnrecoverableError
import com.dorvodex.android.domain.mapToErrorType

/**
 * Maps domain errors to the message and the error display shown to the user.
 */
class ErrorMapper {
    /**
     * Map the domain cause to the message shown to the user.
     */
    fun toMessageId(cause: JoraException): Int = when (cause) {
        is NetworkError -> R.string.no_internet_message

        is UnrecoverableError -> R.string.job_details_error_connection_title

        is ResourceNotFoundError -> R.string.job_details_error_connection_title

        else -> R.string.job_details_error_connection_title
    }

    /**
     * A Throwable that is already a JoraException is used as is; anything else goes through
     * mapToErrorType before the message id is picked.
     */
    fun mapToMessageId(cause: Throwable): Int = toMessageId(cause as? JoraException ?: cause.mapToErrorType())

    /**
     * Build the full UI description for a domain failure.
     *
     * A not-found error uses [notFoundAction] when one is given; any other case
     * falls back to the default error with a retry button.
     */
    fun toErrorState(
        cause: JoraException,
        refreshAction: () -> Unit,
        notFoundAction: (() -> Unit)?,
    ): ErrorState = when (cause) {
        is NetworkError -> ErrorState(
            imageRes = R.drawable.ic_job_details_connection_error,
            titleRes = R.string.job_details_error_connection_title,
            messageRes = R.string.no_internet_message,
            buttonRes = R.string.retry,
            onClick = refreshAction,
        )

        is UnrecoverableError -> ErrorState(
            imageRes = R.drawable.ic_job_details_connection_error,
            titleRes = R.string.job_details_error_connection_title,
            messageRes = cause.msgId,
            buttonRes = R.string.retry,
            onClick = refreshAction,
        )

        is ResourceNotFoundError -> {
            // Only this branch uses the not-found button and its handler, and it keeps the error's
            // own message; no retry is offered.
            if (notFoundAction != null) {
                ErrorState(
                    imageRes = R.drawable.ic_job_details_connection_error,
                    titleRes = R.string.job_details_error_connection_title,
                    messageRes = cause.msgId,
                    buttonRes = R.string.job_details_error_not_found_button,
                    onClick = notFoundAction,
                )
            } else {
                // Without a not-found handler, the error's own message is replaced by the default
                // one and the screen offers retry.
                ErrorState(
                    imageRes = R.drawable.ic_job_details_connection_error,
                    titleRes = R.string.job_details_error_connection_title,
                    messageRes = R.string.error_default_message,
                    buttonRes = R.string.retry,
                    onClick = refreshAction,
                )
            }
        }

        else -> ErrorState(
            imageRes = R.drawable.ic_job_details_connection_error,
            titleRes = R.string.job_details_error_connection_title,
            messageRes = R.string.error_default_message,
            buttonRes = R.string.retry,
            onClick = refreshAction,
        )
    }
}
