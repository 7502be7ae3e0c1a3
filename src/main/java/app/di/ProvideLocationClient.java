/*
 * Supplies an OkHttpClient that HttpClientModule builds from the default-header map, the
 * header-provider map and a LocationDependency, passed in that order; a null client throws a
 * NullPointerException.
 */
package app.di;

import location.LocationDependency;

import java.util.Map;

public abstract class ProvideLocationClient implements dagger.internal.Factory {

    public static okhttp3.OkHttpClient provide(HttpClientModule module, Map defaultHeaders, Map headerProviders, LocationDependency locationDependency) {
        return (okhttp3.OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLocationClient(defaultHeaders, headerProviders, locationDependency)
        );
    }
}
