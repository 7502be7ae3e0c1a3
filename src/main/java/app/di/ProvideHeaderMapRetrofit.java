/*
 * Supplies a Retrofit that RetrofitModule builds from the OkHttp client, the default-header and
 * header-provider maps, and then the network config, in that order; a null Retrofit throws a
 * NullPointerException.
 */
package app.di;

import java.util.Map;

import app.features.NetworkConfig;

public abstract class ProvideHeaderMapRetrofit implements dagger.internal.Factory {

    public static retrofit2.Retrofit provide(RetrofitModule module, okhttp3.OkHttpClient httpClient, Map defaultHeaders, Map headerProviders, NetworkConfig networkConfig) {
        return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideHeaderMapRetrofit(httpClient, defaultHeaders, headerProviders, networkConfig)
        );
    }
}
