/*
 * Supplies the InfoService that ServiceModule creates from the Retrofit instance; a null return
 * throws a NullPointerException.
 */
package app.di;

import info.InfoService;

public abstract class ProvideInfoService implements dagger.internal.Factory {

    public static InfoService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (InfoService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideInfoService(retrofit)
        );
    }
}
