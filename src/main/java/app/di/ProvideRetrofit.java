package app.di;

import app.features.NetworkConfig;

public abstract class ProvideRetrofit implements dagger.internal.Factory {

    /**
     * The module builds this retrofit from the JSON format, the client and the network config.
     */
    public static retrofit2.Retrofit provide(RetrofitModule module, kotlinx.serialization.json.Json json, okhttp3.OkHttpClient httpClient, NetworkConfig networkConfig) {
        return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideRetrofit(json, httpClient, networkConfig)
        );
    }
}
