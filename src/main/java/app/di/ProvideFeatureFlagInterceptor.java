package app.di;

import app.features.FeatureFlagRepository;
import app.features.NetworkConfig;

public abstract class ProvideFeatureFlagInterceptor implements Vh.e_2 {

    /**
     * The interceptor is built from the flag repository and the network config, in that order.
     */
    public static uk.x_2 provide(HttpClientModule module, FeatureFlagRepository featureFlagRepository, NetworkConfig networkConfig) {
        return (uk.x_2) Vh.d_2.c(
                module.provideFeatureFlagInterceptor(featureFlagRepository, networkConfig)
        );
    }
}
