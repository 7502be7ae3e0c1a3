/*
 * Supplies an EventLogger that ServiceModule creates from the Retrofit instance, throwing a
 * NullPointerException if none is returned.
 */
package app.di;

import location.EventLogger;

public abstract class ProvideEventLogger implements dagger.internal.Factory {

    public static EventLogger provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (EventLogger) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideEventLogger(retrofit)
        );
    }
}
