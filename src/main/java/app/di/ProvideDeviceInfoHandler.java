package app.di;

import device.DeviceInfoSource;

public abstract class ProvideDeviceInfoHandler implements Vh.e_2 {

    /**
     * The module builds the handler from the device info source.
     */
    public static uk.b_2 provide(HttpClientModule module, DeviceInfoSource deviceInfoSource) {
        return (uk.b_2) Vh.d_2.c(
                module.provideDeviceInfoHandler(deviceInfoSource)
        );
    }
}
