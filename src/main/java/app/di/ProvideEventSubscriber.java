/*
 * Supplies the EventSubscriber that ServiceModule builds from the given Retrofit instance,
 * rejecting a null return with a NullPointerException.
 */
package app.di;

import events.EventSubscriber;

public abstract class ProvideEventSubscriber implements dagger.internal.Factory {

    public static EventSubscriber provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (EventSubscriber) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideEventSubscriber(retrofit)
        );
    }
}
