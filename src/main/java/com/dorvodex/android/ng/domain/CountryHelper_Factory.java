/*
 * Dagger factory that builds a CountryHelper from a country repository and a user repository. Each
 * get call pulls a value from both providers and hands them to newInstance, so no helper is cached
 * here.
 */
package com.dorvodex.android.ng.domain;

import app.domain.CountryRepository;
import user.UserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CountryHelper_Factory implements Factory<CountryHelper> {
    private final Provider<CountryRepository> countryRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public CountryHelper_Factory(Provider<CountryRepository> countryRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.countryRepositoryProvider = countryRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public CountryHelper get() {
        // Providers are read in constructor-argument order, country first; whether each yields a
        // new or shared repository depends on how that provider is bound.
        return newInstance((CountryRepository) this.countryRepositoryProvider.get(), (UserRepository) this.userRepositoryProvider.get());
    }

    public static CountryHelper_Factory create(Provider<CountryRepository> countryRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        return new CountryHelper_Factory(countryRepositoryProvider, userRepositoryProvider);
    }

    public static CountryHelper newInstance(CountryRepository countryRepository, UserRepository userRepository) {
        return new CountryHelper(countryRepository, userRepository);
    }
}
