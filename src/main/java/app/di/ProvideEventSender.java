/*
 * Supplies an EventSender that ServiceModule creates from the Retrofit instance; a null result is
 * rejected with a NullPointerException.
 */
package app.di;

import location.EventSender;

public abstract class ProvideEventSender implements dagger.internal.Factory {

    public static EventSender provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (EventSender) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideEventSender(retrofit)
        );
    }
}
