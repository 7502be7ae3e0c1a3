/*
 * Supplies AppDispatchers derived by CoroutineModule from the coroutine provider; a null return
 * raises a NullPointerException rather than reaching callers.
 */
package app.di;

import dispatch.AppDispatchers;
import dispatch.CoroutineProvider;

public abstract class ProvideAppDispatchers implements dagger.internal.Factory {

    public static AppDispatchers provide(CoroutineModule module, CoroutineProvider coroutineProvider) {
        return (AppDispatchers) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideAppDispatchers(coroutineProvider)
        );
    }
}
