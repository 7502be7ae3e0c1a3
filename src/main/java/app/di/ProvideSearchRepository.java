/*
 * Supplies a Retrofit that RetrofitModule.provideSearchRetrofit builds from the JSON format, an
 * OkHttpClient passed as entryStateCache and the network config; a null result throws a
 * NullPointerException.
 */
package app.di;

import app.features.NetworkConfig;

public abstract class ProvideSearchRepository implements dagger.internal.Factory {

    public static retrofit2.Retrofit provide(RetrofitModule module, kotlinx.serialization.json.Json json, okhttp3.OkHttpClient entryStateCache, NetworkConfig networkConfig) {
        return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSearchRetrofit(json, entryStateCache, networkConfig)
        );
    }
}
