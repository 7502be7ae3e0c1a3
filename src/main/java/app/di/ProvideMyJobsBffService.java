/*
 * Supplies the MyJobsBffService that ServiceModule creates from the given Retrofit instance,
 * rejecting a null return with a NullPointerException.
 */
package app.di;

import com.dorvodex.android.features.myjobs.data.network.MyJobsBffService;

public abstract class ProvideMyJobsBffService implements dagger.internal.Factory {

    public static MyJobsBffService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (MyJobsBffService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideMyJobsBffService(retrofit)
        );
    }
}
