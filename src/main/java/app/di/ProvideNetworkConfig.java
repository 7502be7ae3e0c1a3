/*
 * Supplies the NetworkConfig that FeatureConfigModule derives from a FeatureConfigSource; several
 * Retrofit and interceptor factories here take this config as input.
 */
package app.di;

import app.features.FeatureConfigSource;
import app.features.NetworkConfig;

public abstract class ProvideNetworkConfig implements dagger.internal.Factory {

    public static NetworkConfig provide(FeatureConfigModule module, FeatureConfigSource featureConfigSource) {
        return (NetworkConfig) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideNetworkConfig(featureConfigSource)
        );
    }
}
