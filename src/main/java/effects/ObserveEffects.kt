package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Hands each effect of a screen's view model to onEffect while the lifecycle is at least started.
 */
@Composable
fun <T> ObserveEffects(lifecycle: Lifecycle, effects: Flow<T>, onEffect: (T) -> Unit) {
    val handler = rememberUpdatedState(onEffect)
    LaunchedEffect(lifecycle, effects) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            effects.collect { handler.value(it) }
        }
    }
}
