package effects

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardLocationEvent
import kotlinx.coroutines.flow.Flow

/**
 * Hands the location step's events to onEvent while the step is started.
 */
@Composable
fun WizardLocationEffects(eventLifecycle: Lifecycle, events: Flow<WizardLocationEvent>, onEvent: (WizardLocationEvent) -> Unit) {
    CollectEvents(eventLifecycle, events, onEvent)
}
