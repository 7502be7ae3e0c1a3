package app.di;

import country.CountryCodeProvider;
import app.features.NetworkConfig;

public abstract class ProvideBackendInterceptor implements Vh.e_2 {

    /**
     * Combines network config and the country code provider through the module into one
     * interceptor.
     */
    public static uk.x_2 provide(HttpClientModule module, NetworkConfig networkConfig, CountryCodeProvider countryCodeProvider) {
        return (uk.x_2) Vh.d_2.c(
                module.provideBackendInterceptor(networkConfig, countryCodeProvider)
        );
    }
}
