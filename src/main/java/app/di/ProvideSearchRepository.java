package app.di;

import app.features.NetworkConfig;

public abstract class ProvideSearchRepository implements Vh.e_2 {

    /**
     * Builds the search retrofit from the client, entry state cache and network config.
     */
    public static Zk.F_2 provide(RetrofitModule module, rk.b_2 okHttpClient, uk.A_2 entryStateCache, NetworkConfig networkConfig) {
        return (Zk.F_2) Vh.d_2.c(
                module.provideSearchRetrofit(okHttpClient, entryStateCache, networkConfig)
        );
    }
}
