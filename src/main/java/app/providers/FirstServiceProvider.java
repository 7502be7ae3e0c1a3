/*
 * Supplies a ServiceComponent by calling the module's firstService, passing the result through
 * Ub.d_2.d and casting it. get delegates to the static provideFirst, which callers can also use
 * without an instance.
 */
package app.providers;

import Ub.d_2;

import services.ServiceComponent;

import xj.a_2;

public final class FirstServiceProvider implements a_2 {
    private final ProviderModule module;

    public FirstServiceProvider(ProviderModule providerModule) {
        this.module = providerModule;
    }

    public static FirstServiceProvider create(ProviderModule providerModule) {
        return new FirstServiceProvider(providerModule);
    }

    public static ServiceComponent provideFirst(ProviderModule providerModule) {
        return (ServiceComponent) d_2.d(providerModule.firstService());
    }

    @Override
    public ServiceComponent get() {
        // No caching: every get asks the module again.
        return provideFirst(module);
    }
}
