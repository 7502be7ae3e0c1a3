/*
 * Supplies a NotificationHelper that ServiceModule builds from the passed Retrofit instance; a
 * null return throws a NullPointerException.
 */
package app.di;

import notification.NotificationHelper;

public abstract class ProvideNotificationHelper implements dagger.internal.Factory {

    public static NotificationHelper provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (NotificationHelper) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideNotificationHelper(retrofit)
        );
    }
}
