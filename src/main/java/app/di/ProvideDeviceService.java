package app.di;

import com.dorvodex.android.features.notifications.data.network.DeviceService;

public abstract class ProvideDeviceService implements Vh.e_2 {

    /**
     * The device service is built by the module from the injected retrofit.
     */
    public static DeviceService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (DeviceService) Vh.d_2.c(
                module.provideDeviceService(retrofit)
        );
    }
}
