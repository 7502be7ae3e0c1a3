package components

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import messages.ErrorTypes

/** The snackbar host of a screen, for messages of the given type. */
@Composable
fun AppSnackbar(hostState: SnackbarHostState, type: ErrorTypes.Type) {
    SnackbarHost(hostState)
}
