/*
 * Supplies an OkHttpClient that HttpClientModule builds from only the default-header map and the
 * header-provider map, rejecting a null client.
 */
package app.di;

import java.util.Map;

public abstract class ProvideDefaultClient implements dagger.internal.Factory {

    public static okhttp3.OkHttpClient provide(HttpClientModule module, Map defaultHeaders, Map headerProviders) {
        return (okhttp3.OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideDefaultClient(defaultHeaders, headerProviders)
        );
    }
}
