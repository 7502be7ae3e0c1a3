package app.di;

import java.util.Map;

public abstract class ProvideConfiguredClient implements Vh.e_2 {

    /**
     * Takes the uk.b_2 value before the two raw header maps, unlike ProvideLocationClient.
     */
    public static uk.A_2 provide(HttpClientModule module, uk.b_2 locationDependency, Map defaultHeaders, Map headerProviders) {
        return (uk.A_2) Vh.d_2.c(
                module.provideConfiguredClient(locationDependency, defaultHeaders, headerProviders)
        );
    }
}
