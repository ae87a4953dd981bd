/*
 * Guice module for the database layer: it binds the database configuration and the helper
 * registrar, and makes DatabaseHelper the one RepositoryProvider.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Binder;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.repository.ormlite.DatabaseHelper;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.DatabaseConfig;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.HelperRegistrar;
import com.elrevan.whatsappnearby.library.countries.CountryProvider;
import com.elrevan.whatsappnearby.library.countries.DatabaseConfigImpl;

public class LibraryModule implements com.google.inject.Module {
    @Override
    public void configure(Binder binder) {
        binder.bind(DatabaseConfig.class).to(DatabaseConfigImpl.class);
        binder.bind(HelperRegistrar.class).to(CountryProvider.class);
        // asEagerSingleton builds the single DatabaseHelper when the injector is created rather
        // than on first use, so DatabaseConfig and HelperRegistrar must resolve at startup.
        // CountryProvider here comes from library.countries, not from the local-service package
        // bound in LocalServiceModule.
        binder.bind(RepositoryProvider.class).to(DatabaseHelper.class).asEagerSingleton();
    }
}
