package app.di;

import cache.CacheConfig;

public abstract class ProvideCacheConfig implements Vh.e_2 {

    /**
     * Needs only the module; the cache config has no injected inputs.
     */
    public static CacheConfig provide(NetworkCommonModule module) {
        return (CacheConfig) Vh.d_2.c(
                module.provideCacheConfig()
        );
    }
}
