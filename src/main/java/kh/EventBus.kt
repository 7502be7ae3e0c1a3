package kh

/**
 * The navigation events dispatched and not yet handled. A dispatch drops the pending events the
 * given predicate matches, and an equal pending event, so a newer event replaces an older one.
 */
object EventBus {
    private val pending = mutableListOf<NavigationEvent>()

    @Synchronized
    fun dispatch(event: NavigationEvent, replaces: (NavigationEvent) -> Boolean) {
        pending.removeAll { replaces(it) || it == event }
        pending += event
    }
}
