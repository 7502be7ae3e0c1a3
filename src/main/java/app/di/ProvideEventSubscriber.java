package app.di;

import events.EventSubscriber;

public abstract class ProvideEventSubscriber implements Vh.e_2 {

    /**
     * Creating the event subscriber is delegated to the module with the given retrofit.
     */
    public static EventSubscriber provide(ServiceModule module, Zk.F_2 retrofit) {
        return (EventSubscriber) Vh.d_2.c(
                module.provideEventSubscriber(retrofit)
        );
    }
}
