package common.core.app.arch.interactors

/**
 * A part of a screen's logic, started and stopped with the screen by its LifecycleManager.
 */
interface Interactor {
    fun onStart() {}

    fun onStop() {}

    fun onDestroy() {}
}
