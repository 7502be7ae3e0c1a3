package app.di;

import app.features.NetworkConfig;

public abstract class ProvideApiRetrofit implements Vh.e_2 {

    /**
     * Same inputs as ProvideRetrofit, but built by the module's API retrofit method.
     */
    public static Zk.F_2 provide(RetrofitModule module, rk.b_2 okHttpClient, uk.A_2 httpClient, NetworkConfig networkConfig) {
        return (Zk.F_2) Vh.d_2.c(
                module.provideApiRetrofit(okHttpClient, httpClient, networkConfig)
        );
    }
}
