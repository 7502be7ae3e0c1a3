package common.core.app.arch.events

/**
 * A screen's event bus, active from its start to its stop (LifecycleManager drives it).
 */
class EventBus {
    var isActive: Boolean = false
        private set

    fun onStart() {
        isActive = true
    }

    fun onResume() {
        isActive = true
    }

    fun onStop() {
        isActive = false
    }
}
