/*
 * Supplies the BootstrapService that ServiceModule creates from the passed Retrofit instance,
 * throwing a NullPointerException if the module returns null.
 */
package app.di;

import com.dorvodex.android.features.versioncheck.data.network.BootstrapService;

public abstract class ProvideBootstrapService implements dagger.internal.Factory {

    public static BootstrapService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (BootstrapService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideBootstrapService(retrofit)
        );
    }
}
