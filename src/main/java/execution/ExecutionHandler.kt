package execution

import action.HybridAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Carries the hybrid flow's actions to HybridActivity: each action is delivered once, to the one
 * screen collecting them, and waits for it when none is collecting yet.
 */
class ExecutionHandler {
    private val actions = Channel<HybridAction>(Channel.UNLIMITED)

    fun execute(action: HybridAction) {
        actions.trySend(action)
    }

    fun actionFlow(): Flow<HybridAction> = actions.receiveAsFlow()
}
