/*
 * Supplies a uk.b_2, the type ProvideConfiguredClient takes first, which HttpClientModule builds
 * from the DeviceInfoSource; a null return throws a NullPointerException.
 */
package app.di;

import device.DeviceInfoSource;

public abstract class ProvideDeviceInfoHandler implements dagger.internal.Factory {

    public static uk.b_2 provide(HttpClientModule module, DeviceInfoSource deviceInfoSource) {
        return (uk.b_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideDeviceInfoHandler(deviceInfoSource)
        );
    }
}
