/*
 * Supplies an M4.a_2 that AppServicesModule builds from the Application, failing with a
 * NullPointerException if the module returns null.
 */
package app.di;

import android.app.Application;

public abstract class ProvideApplicationClient implements dagger.internal.Factory {

    public static M4.a_2 provide(AppServicesModule module, Application application) {
        return (M4.a_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideApplicationClient(application)
        );
    }
}
