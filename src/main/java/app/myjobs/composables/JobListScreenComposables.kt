/*
 * Holds ready-made composable lambdas for a job list: three identical 16 dp spacers that can serve
 * as lazy-list item content, and a snackbar host that styles its messages as success.
 */
package app.myjobs.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.AppSnackbar
import messages.ErrorTypes

object JobListScreenComposables {

    val spacerAt54: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /**
     * Every message from the given host state shows with the Success type, whatever its text.
     */
    val snackbarHost: @Composable (SnackbarHostState) -> Unit = { hostState ->
        AppSnackbar(hostState, type = ErrorTypes.Type.Success)
    }

    val spacerAt123: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    val spacerAt172: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
}
