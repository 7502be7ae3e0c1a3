/*
 * Supplies the EventPublisher that ServiceModule derives from the given Retrofit instance; a null
 * from the module throws a NullPointerException.
 */
package app.di;

import events.EventPublisher;

public abstract class ProvideEventPublisher implements dagger.internal.Factory {

    public static EventPublisher provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (EventPublisher) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideEventPublisher(retrofit)
        );
    }
}
