/*
 * Supplies an ApiClient by calling the module's secondService, passing the result through Ub.d_2.d
 * and casting it. get delegates to the static provideSecond, usable without an instance.
 */
package app.providers;

import Ub.d_2;

import api.ApiClient;

import xj.a_2;

public final class SecondServiceProvider implements a_2 {
    private final ProviderModule module;

    public SecondServiceProvider(ProviderModule providerModule) {
        this.module = providerModule;
    }

    public static SecondServiceProvider create(ProviderModule providerModule) {
        return new SecondServiceProvider(providerModule);
    }

    public static ApiClient provideSecond(ProviderModule providerModule) {
        return (ApiClient) d_2.d(providerModule.secondService());
    }

    @Override
    public ApiClient get() {
        // No caching: every get asks the module again.
        return provideSecond(module);
    }
}
