package app.di;

import java.util.Map;

public abstract class ProvideDefaultClient implements Vh.e_2 {

    /**
     * Uses only the raw header maps; no location dependency is passed here.
     */
    public static uk.A_2 provide(HttpClientModule module, Map defaultHeaders, Map headerProviders) {
        return (uk.A_2) Vh.d_2.c(
                module.provideDefaultClient(defaultHeaders, headerProviders)
        );
    }
}
