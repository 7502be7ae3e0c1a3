/*
 * Supplies the notifications DeviceService, which ServiceModule creates from the passed Retrofit
 * instance, and fails with a NullPointerException on a null result.
 */
package app.di;

import com.dorvodex.android.features.notifications.data.network.DeviceService;

public abstract class ProvideDeviceService implements dagger.internal.Factory {

    public static DeviceService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (DeviceService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideDeviceService(retrofit)
        );
    }
}
