package app.di;

import java.util.Map;

import app.features.NetworkConfig;

public abstract class ProvideHeaderRetrofit implements Vh.e_2 {

    /**
     * Network config precedes the header maps here, unlike ProvideHeaderMapRetrofit.
     */
    public static Zk.F_2 provide(RetrofitModule module, uk.A_2 httpClient, NetworkConfig networkConfig, Map defaultHeaders, Map headerProviders) {
        return (Zk.F_2) Vh.d_2.c(
                module.provideHeaderRetrofit(httpClient, networkConfig, defaultHeaders, headerProviders)
        );
    }
}
