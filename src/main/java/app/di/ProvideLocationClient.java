package app.di;

import location.LocationDependency;

import java.util.Map;

public abstract class ProvideLocationClient implements Vh.e_2 {

    /**
     * The raw header maps are passed on unchecked; entry types are not enforced here.
     */
    public static uk.A_2 provide(HttpClientModule module, Map defaultHeaders, Map headerProviders, LocationDependency locationDependency) {
        return (uk.A_2) Vh.d_2.c(
                module.provideLocationClient(defaultHeaders, headerProviders, locationDependency)
        );
    }
}
