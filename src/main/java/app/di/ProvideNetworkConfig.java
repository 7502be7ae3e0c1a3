package app.di;

import app.features.FeatureConfigSource;
import app.features.NetworkConfig;

public abstract class ProvideNetworkConfig implements Vh.e_2 {

    /**
     * Network config is built by the module from the feature config source.
     */
    public static NetworkConfig provide(FeatureConfigModule module, FeatureConfigSource featureConfigSource) {
        return (NetworkConfig) Vh.d_2.c(
                module.provideNetworkConfig(featureConfigSource)
        );
    }
}
