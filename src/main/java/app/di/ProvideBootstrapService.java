package app.di;

import com.dorvodex.android.features.versioncheck.data.network.BootstrapService;

public abstract class ProvideBootstrapService implements Vh.e_2 {

    /**
     * Creates the bootstrap service through the module using the injected retrofit.
     */
    public static BootstrapService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (BootstrapService) Vh.d_2.c(
                module.provideBootstrapService(retrofit)
        );
    }
}
