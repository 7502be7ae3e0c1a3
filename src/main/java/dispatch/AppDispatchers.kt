package dispatch

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the app runs its work on.
 */
class AppDispatchers(private val provider: CoroutineProvider) {
    fun io(): CoroutineDispatcher = provider.io

    fun main(): CoroutineDispatcher = provider.main
}
