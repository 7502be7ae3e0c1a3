/*
 * Supplies the SavedAlertsService that ServiceModule creates from the passed Retrofit instance,
 * and throws a NullPointerException when the module returns null.
 */
package app.di;

import com.dorvodex.android.features.savedalerts.data.network.SavedAlertsService;

public abstract class ProvideSavedAlertsService implements dagger.internal.Factory {

    public static SavedAlertsService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (SavedAlertsService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSavedAlertsService(retrofit)
        );
    }
}
