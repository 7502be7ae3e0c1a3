/*
 * Supplies a LayoutInflater by calling the module's layoutInflater, passing the result through
 * Ub.d_2.d and casting it. get delegates to the static provideInflater, which callers can also use
 * without an instance.
 */
package app.providers;

import Ub.d_2;

import android.view.LayoutInflater;

import xj.a_2;

public final class LayoutInflaterProvider implements a_2 {
    private final ProviderModule module;

    public LayoutInflaterProvider(ProviderModule providerModule) {
        this.module = providerModule;
    }

    public static LayoutInflaterProvider create(ProviderModule providerModule) {
        return new LayoutInflaterProvider(providerModule);
    }

    public static LayoutInflater provideInflater(ProviderModule providerModule) {
        return (LayoutInflater) d_2.d(providerModule.layoutInflater());
    }

    @Override
    public LayoutInflater get() {
        // No caching: every get asks the module again.
        return provideInflater(module);
    }
}
