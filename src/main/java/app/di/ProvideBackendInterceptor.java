/*
 * Supplies an OkHttp interceptor that HttpClientModule builds from the network config and the
 * country code provider, passed in that order; a null result throws a NullPointerException.
 */
package app.di;

import country.CountryCodeProvider;
import app.features.NetworkConfig;

public abstract class ProvideBackendInterceptor implements dagger.internal.Factory {

    public static okhttp3.Interceptor provide(HttpClientModule module, NetworkConfig networkConfig, CountryCodeProvider countryCodeProvider) {
        return (okhttp3.Interceptor) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideBackendInterceptor(networkConfig, countryCodeProvider)
        );
    }
}
