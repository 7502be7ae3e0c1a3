package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects events while the lifecycle is at least started, handing each to onEvent.
 */
@Composable
fun <T> CollectEvents(lifecycle: Lifecycle, events: Flow<T>, onEvent: (T) -> Unit) {
    val handler = rememberUpdatedState(onEvent)
    LaunchedEffect(lifecycle, events) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { handler.value(it) }
        }
    }
}
