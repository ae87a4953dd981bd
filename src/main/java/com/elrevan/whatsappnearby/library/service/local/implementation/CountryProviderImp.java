/*
 * Hands back the whole country table as a future, straight from the country repository of the
 * injected RepositoryProvider, with no filtering or ordering of its own.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.CountryProvider;

import java.util.List;

import javax.inject.Inject;

/**
 * Reads the country table, which library.countries.CountryProvider fills when the database is
 * created.
 */
public class CountryProviderImp implements CountryProvider {
    private final RepositoryProvider databaseProvider;

    @Inject
    public CountryProviderImp(RepositoryProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ListenableFuture<List<Country>> getCountries() {
        // The list comes in whatever order findAll gives.
        return databaseProvider.getCountryRepository().findAll();
    }
}
