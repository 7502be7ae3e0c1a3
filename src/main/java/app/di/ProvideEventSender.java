package app.di;

import location.EventSender;

public abstract class ProvideEventSender implements Vh.e_2 {

    /**
     * The event sender is built by the module from the injected retrofit.
     */
    public static EventSender provide(ServiceModule module, Zk.F_2 retrofit) {
        return (EventSender) Vh.d_2.c(
                module.provideEventSender(retrofit)
        );
    }
}
