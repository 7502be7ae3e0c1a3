package Od

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R
import messages.ErrorTypes

/** The job detail's snackbars: the host that shows them and the error that asks for one. */
object Snackbars {
    @Composable
    fun SnackbarHost(hostState: SnackbarHostState, type: ErrorTypes.Type) {
        androidx.compose.material.SnackbarHost(hostState) { data -> Snackbar(snackbarData = data) }
    }

    /** Shows [error]'s message while it is set. */
    @Composable
    fun ErrorSnackbar(hostState: SnackbarHostState, error: ErrorTypes?) {
        val message = error?.let { stringResource(it.message) } ?: return
        LaunchedEffect(error) {
            hostState.showSnackbar(message)
            error.onDismiss?.invoke()
        }
    }
}

/** The app's top bar with a back button and the screen's actions. */
object TopAppBars {
    @Composable
    fun JoraTopAppBar(modifier: Modifier, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit) {
        TopAppBar(
            modifier = modifier,
            title = {},
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.job_detail_back))
                }
            },
            actions = actions,
        )
    }
}

/** A top bar above the screen's content. */
object TopBarLayout {
    @Composable
    fun Content(topBar: @Composable (Modifier) -> Unit, content: @Composable (PaddingValues) -> Unit) {
        Column {
            topBar(Modifier)
            content(PaddingValues())
        }
    }
}
