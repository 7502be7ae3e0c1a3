/*
 * Supplies the CacheConfig from NetworkCommonModule, which takes no inputs; a null config throws a
 * NullPointerException.
 */
package app.di;

import cache.CacheConfig;

public abstract class ProvideCacheConfig implements dagger.internal.Factory {

    public static CacheConfig provide(NetworkCommonModule module) {
        return (CacheConfig) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideCacheConfig()
        );
    }
}
