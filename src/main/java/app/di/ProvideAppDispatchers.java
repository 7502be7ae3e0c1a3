package app.di;

import dispatch.AppDispatchers;
import dispatch.CoroutineProvider;

public abstract class ProvideAppDispatchers implements Vh.e_2 {

    /**
     * The dispatchers are built by the module from the coroutine provider.
     */
    public static AppDispatchers provide(CoroutineModule module, CoroutineProvider coroutineProvider) {
        return (AppDispatchers) Vh.d_2.c(
                module.provideAppDispatchers(coroutineProvider)
        );
    }
}
