package app.di;

import app.features.NetworkConfig;

public abstract class ProvideRetrofit implements Vh.e_2 {

    /**
     * The module builds this retrofit from both client arguments and the network config.
     */
    public static Zk.F_2 provide(RetrofitModule module, rk.b_2 okHttpClient, uk.A_2 httpClient, NetworkConfig networkConfig) {
        return (Zk.F_2) Vh.d_2.c(
                module.provideRetrofit(okHttpClient, httpClient, networkConfig)
        );
    }
}
