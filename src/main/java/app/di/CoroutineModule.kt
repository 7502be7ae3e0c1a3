package app.di

import dispatch.AppDispatchers
import dispatch.CoroutineProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoroutineModule {
    fun provideAppDispatchers(coroutineProvider: CoroutineProvider): AppDispatchers = AppDispatchers(coroutineProvider)

    /**
     * The app-wide scope: lives as long as the app, and one failed job does not cancel the others.
     */
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
