/*
 * Supplies a Retrofit from RetrofitModule.provideHeaderRetrofit, which takes the network config
 * before the two maps, the reverse of provideHeaderMapRetrofit; both maps are raw Map types, so
 * mixing them up would still compile.
 */
package app.di;

import java.util.Map;

import app.features.NetworkConfig;

public abstract class ProvideHeaderRetrofit implements dagger.internal.Factory {

    public static retrofit2.Retrofit provide(RetrofitModule module, okhttp3.OkHttpClient httpClient, NetworkConfig networkConfig, Map defaultHeaders, Map headerProviders) {
        return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideHeaderRetrofit(httpClient, networkConfig, defaultHeaders, headerProviders)
        );
    }
}
