package app.di;

import flags.FeatureFlags;

public abstract class ProvideFeatureFlags implements Vh.e_2 {

    /**
     * Feature flags come from the module, built on the injected retrofit.
     */
    public static FeatureFlags provide(ServiceModule module, Zk.F_2 retrofit) {
        return (FeatureFlags) Vh.d_2.c(
                module.provideFeatureFlags(retrofit)
        );
    }
}
