package app.di;

import notification.NotificationHelper;

public abstract class ProvideNotificationHelper implements Vh.e_2 {

    /**
     * The notification helper is built by the module from the injected retrofit.
     */
    public static NotificationHelper provide(ServiceModule module, Zk.F_2 retrofit) {
        return (NotificationHelper) Vh.d_2.c(
                module.provideNotificationHelper(retrofit)
        );
    }
}
