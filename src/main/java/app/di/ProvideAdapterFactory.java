/*
 * Supplies a Zk.h_2.a_2 by passing the cache config to RetrofitModule, and rejects a null result
 * from the module with a NullPointerException.
 */
package app.di;

import cache.CacheConfig;

public abstract class ProvideAdapterFactory implements dagger.internal.Factory {

    public static Zk.h_2.a_2 provide(RetrofitModule module, CacheConfig cacheConfig) {
        return (Zk.h_2.a_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideAdapterFactory(cacheConfig)
        );
    }
}
