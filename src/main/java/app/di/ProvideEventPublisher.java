package app.di;

import events.EventPublisher;

public abstract class ProvideEventPublisher implements Vh.e_2 {

    /**
     * The event publisher is built by the module from the injected retrofit.
     */
    public static EventPublisher provide(ServiceModule module, Zk.F_2 retrofit) {
        return (EventPublisher) Vh.d_2.c(
                module.provideEventPublisher(retrofit)
        );
    }
}
