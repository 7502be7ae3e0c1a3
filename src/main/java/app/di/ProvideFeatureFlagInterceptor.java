/*
 * Supplies an OkHttp interceptor that HttpClientModule builds from the FeatureFlagRepository and
 * the NetworkConfig, so both must be resolvable first; a null interceptor throws a
 * NullPointerException.
 */
package app.di;

import app.features.FeatureFlagRepository;
import app.features.NetworkConfig;

public abstract class ProvideFeatureFlagInterceptor implements dagger.internal.Factory {

    public static okhttp3.Interceptor provide(HttpClientModule module, FeatureFlagRepository featureFlagRepository, NetworkConfig networkConfig) {
        return (okhttp3.Interceptor) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFeatureFlagInterceptor(featureFlagRepository, networkConfig)
        );
    }
}
