package app.di;

import location.EventLogger;

public abstract class ProvideEventLogger implements Vh.e_2 {

    /**
     * Creating the event logger is delegated to the module with the injected retrofit.
     */
    public static EventLogger provide(ServiceModule module, Zk.F_2 retrofit) {
        return (EventLogger) Vh.d_2.c(
                module.provideEventLogger(retrofit)
        );
    }
}
