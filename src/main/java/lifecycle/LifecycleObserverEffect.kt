/*
 * Adds a lifecycle observer when the effect enters composition and removes it on dispose, or when
 * the lifecycle owner changes.
 */
package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls onResume each time the screen's lifecycle resumes, for as long as it is composed.
 */
@Composable
fun LifecycleObserverEffect(onResume: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer reads the latest onResume through this state, so a new lambda on recomposition
    // needs no re-registering.
    val currentOnResume = rememberUpdatedState(onResume)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) currentOnResume.value()
        }
        // A lifecycle already resumed replays its events up to ON_RESUME to a new observer, so
        // onResume also runs once on entry.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
