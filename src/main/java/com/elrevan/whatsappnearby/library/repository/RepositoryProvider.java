/*
 * Gives one access point for every repository, with one getter per stored entity type, matching
 * the seven classes listed in DatabaseConfigImpl.
 */
package com.elrevan.whatsappnearby.library.repository;

public interface RepositoryProvider {

    CountryRepository getCountryRepository();
    UserRepository getUserRepository();
    UserProfileRepository getUserProfileRepository();
    UserSettingsRepository getUserSettingsRepository();
    ContactRequestRepository getContactRequestRepository();
    AddressBookRepository getAddressBookRepository();
    ContactRepository getContactRepository();
}
