package messages

import androidx.annotation.StringRes
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource

/**
 * The snackbar host of the job-location preferences screen, showing message in its snackbars.
 */
@Composable
fun JobPreferencesDialog(hostState: SnackbarHostState, @StringRes message: Int) {
    SnackbarHost(hostState) { Snackbar { Text(stringResource(message)) } }
}

/**
 * Shows a snackbar on hostState while state is set, then dismisses state.
 */
@Composable
fun ShowMessageEffect(hostState: SnackbarHostState, state: ErrorTypes?) {
    if (state == null) return
    val text = stringResource(state.message)
    LaunchedEffect(state) {
        hostState.showSnackbar(text)
        state.onDismiss?.invoke()
    }
}
