/*
 * Guice module binding the top-level library.service interfaces to implementations in
 * library.service.impl. Several of the target classes share simple names with interfaces
 * elsewhere, so those targets are written fully qualified.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Binder;
import com.elrevan.whatsappnearby.library.service.AddressBookService;
import com.elrevan.whatsappnearby.library.service.JobScheduler;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.NearbySearch;
import com.elrevan.whatsappnearby.library.service.UserProfileService;
import com.elrevan.whatsappnearby.library.service.UserRegistration;
import com.elrevan.whatsappnearby.library.service.VersionChecker;
import com.elrevan.whatsappnearby.library.service.impl.LocationService;
import com.elrevan.whatsappnearby.library.service.impl.NearbySearchImpl;
import com.elrevan.whatsappnearby.library.service.impl.UserDataService;
import com.elrevan.whatsappnearby.library.service.impl.UserRegistrationImpl;
import com.elrevan.whatsappnearby.library.service.impl.VersionCheckerImpl;

public class ServiceBindingModule implements com.google.inject.Module {

    @Override
    public void configure(Binder binder) {

        binder.bind(VersionChecker.class).to(VersionCheckerImpl.class);
        binder.bind(UserRegistration.class).to(UserRegistrationImpl.class);
        // The interface and its implementation are both named UserProfileService, so the
        // impl-package class has to be spelled out.
        binder.bind(UserProfileService.class).to(com.elrevan.whatsappnearby.library.service.impl.UserProfileService.class);
        // JobScheduler resolves to the impl-package LocationService class, not to the local
        // LocationService interface bound in LocalServiceModule.
        binder.bind(JobScheduler.class).to(LocationService.class);
        binder.bind(ContactRequestService.class).to(com.elrevan.whatsappnearby.library.service.impl.ContactRequestService.class);
        // AddressBookService resolves to UserDataService, which does not share its name.
        binder.bind(AddressBookService.class).to(UserDataService.class);
        binder.bind(NearbySearch.class).to(NearbySearchImpl.class);
    }
}
