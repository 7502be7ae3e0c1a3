/*
 * Supplies an OkHttpClient that HttpClientModule builds from a uk.b_2 value plus the
 * default-header and header-provider maps; both maps are raw Map types, so swapping them would
 * still compile.
 */
package app.di;

import java.util.Map;

public abstract class ProvideConfiguredClient implements dagger.internal.Factory {

    public static okhttp3.OkHttpClient provide(HttpClientModule module, uk.b_2 locationDependency, Map defaultHeaders, Map headerProviders) {
        return (okhttp3.OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideConfiguredClient(locationDependency, defaultHeaders, headerProviders)
        );
    }
}
