package com.dorvodex.android.ng.domain;

import repository.CountryRepository;
import repository.UserRepository;

import Vh.e_2;

public final class CountryHelper_Factory implements e_2 {
    private final e_2 countryRepositoryProvider;
    private final e_2 userRepositoryProvider;

    /**
     * The constructor only stores the providers, and nothing is resolved until get().
     */
    public CountryHelper_Factory(e_2 countryRepositoryProvider, e_2 userRepositoryProvider) {
        this.countryRepositoryProvider = countryRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public CountryHelper get() {
        // Each get() builds a new CountryHelper and asks both providers again. The casts assume
        // the providers supply the matching repository types.
        return newInstance((CountryRepository) this.countryRepositoryProvider.get(), (UserRepository) this.userRepositoryProvider.get());
    }

    public static CountryHelper_Factory create(e_2 countryRepositoryProvider, e_2 userRepositoryProvider) {
        return new CountryHelper_Factory(countryRepositoryProvider, userRepositoryProvider);
    }

    public static CountryHelper newInstance(CountryRepository countryRepository, UserRepository userRepository) {
        return new CountryHelper(countryRepository, userRepository);
    }
}
