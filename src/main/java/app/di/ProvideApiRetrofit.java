/*
 * Supplies the Retrofit instance that RetrofitModule.provideApiRetrofit builds from the JSON
 * format, the HTTP client and the network config, rejecting a null result.
 */
package app.di;

import app.features.NetworkConfig;

public abstract class ProvideApiRetrofit implements dagger.internal.Factory {

    public static retrofit2.Retrofit provide(RetrofitModule module, kotlinx.serialization.json.Json json, okhttp3.OkHttpClient httpClient, NetworkConfig networkConfig) {
        return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideApiRetrofit(json, httpClient, networkConfig)
        );
    }
}
