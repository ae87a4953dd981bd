/*
 * Guice module binding the on-device service interfaces from library.service.local to their
 * implementation classes: countries, account storage, users, profiles, settings, contact requests,
 * the address book, location and device contacts. Several of these simple names also exist in
 * other packages (UserProfileService, ContactRequestService, AddressBookService, LocationService),
 * and the remote and top-level versions are bound in RestModule and ServiceBindingModule. Because
 * the bindings carry no scope, each injection gets a fresh instance unless the implementation
 * declares a scope.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Binder;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.AddressBookService;
import com.elrevan.whatsappnearby.library.service.local.CountryProvider;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.local.UserProfileService;
import com.elrevan.whatsappnearby.library.service.local.UserService;
import com.elrevan.whatsappnearby.library.service.local.implementation.AccountStoreImp;
import com.elrevan.whatsappnearby.library.service.local.implementation.AddressBookServiceImp;
import com.elrevan.whatsappnearby.library.service.local.implementation.ContactRequestLocalService;
import com.elrevan.whatsappnearby.library.service.local.implementation.CountryProviderImp;
import com.elrevan.whatsappnearby.library.service.local.implementation.DeviceContactServiceImp;
import com.elrevan.whatsappnearby.library.service.local.implementation.LocationServiceImp;
import com.elrevan.whatsappnearby.library.service.local.implementation.UserLocalService;
import com.elrevan.whatsappnearby.library.service.local.implementation.UserProfileLocalService;
import com.elrevan.whatsappnearby.library.service.local.implementation.UserSettingsLocalService;
import com.elrevan.whatsappnearby.library.service.local.UserSettingsService;
import com.elrevan.whatsappnearby.library.service.local.LocationService;

  public class LocalServiceModule implements com.google.inject.Module {

    @Override
    public void configure(Binder binder) {
        binder.bind(CountryProvider.class).to(CountryProviderImp.class);
        binder.bind(AccountStore.class).to(AccountStoreImp.class);
        binder.bind(UserService.class).to(UserLocalService.class);
        binder.bind(UserProfileService.class).to(UserProfileLocalService.class);
        binder.bind(UserSettingsService.class).to(UserSettingsLocalService.class);
        // The interface is written out in full because it is not imported here, and its simple
        // name is shared with the remote and top-level ContactRequestService interfaces.
        binder.bind(com.elrevan.whatsappnearby.library.service.local.ContactRequestService.class).to(ContactRequestLocalService.class);
        binder.bind(AddressBookService.class).to(AddressBookServiceImp.class);
        // This is the local LocationService interface; the impl-package class of the same name is
        // bound as JobScheduler in ServiceBindingModule.
        binder.bind(LocationService.class).to(LocationServiceImp.class);
        binder.bind(DeviceContactService.class).to(DeviceContactServiceImp.class);
    }
}
