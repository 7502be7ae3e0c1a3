package app.di;

import analytics.FeatureAnalytics;
import app.features.FeatureConfigSource;

public abstract class ProvideFeatureConfigSource implements Vh.e_2 {

    /**
     * All three dependencies pass straight to the module, in the same order they arrive.
     */
    public static FeatureConfigSource provide(FeatureConfigModule module, rk.b_2 okHttpClient, com.google.firebase.remoteconfig.a_2 instance, FeatureAnalytics featureAnalytics) {
        return (FeatureConfigSource) Vh.d_2.c(
                module.provideFeatureConfigSource(okHttpClient, instance, featureAnalytics)
        );
    }
}
