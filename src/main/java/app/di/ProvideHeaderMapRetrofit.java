package app.di;

import java.util.Map;

import app.features.NetworkConfig;

public abstract class ProvideHeaderMapRetrofit implements Vh.e_2 {

    /**
     * Header maps come before network config here, unlike the argument order in
     * ProvideHeaderRetrofit.
     */
    public static Zk.F_2 provide(RetrofitModule module, uk.A_2 httpClient, Map defaultHeaders, Map headerProviders, NetworkConfig networkConfig) {
        return (Zk.F_2) Vh.d_2.c(
                module.provideHeaderMapRetrofit(httpClient, defaultHeaders, headerProviders, networkConfig)
        );
    }
}
