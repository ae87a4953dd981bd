/*
 * Guice module binding the remote-service interfaces to their REST implementations, along with the
 * configuration and transport pieces those implementations share. AppRestConfig backs three
 * interfaces here: server settings, cache duration and cache configuration. These bindings are
 * unscoped, so each injection of them gets its own AppRestConfig. The request manager is the only
 * binding scoped to the RoboGuice context, and credentials reach the REST layer from
 * RestCredentialsProvider through CredentialsProvider.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Binder;
import com.elrevan.whatsappnearby.bootstrap.AppRestConfig;
import com.elrevan.whatsappnearby.library.service.remote.AddressBookService;
import com.elrevan.whatsappnearby.library.service.remote.AliveVersionService;
import com.elrevan.whatsappnearby.library.service.remote.ConnectionService;
import com.elrevan.whatsappnearby.library.service.remote.FacebookPictureService;
import com.elrevan.whatsappnearby.library.service.remote.FacebookProfileService;
import com.elrevan.whatsappnearby.library.service.remote.MessagingRegistrationService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.library.service.remote.RegistrationService;
import com.elrevan.whatsappnearby.library.service.remote.UserFacebookDataService;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;
import com.elrevan.whatsappnearby.library.service.remote.UserProfileService;
import com.elrevan.whatsappnearby.library.service.remote.rest.AliveVersionRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.CacheDurationProvider;
import com.elrevan.whatsappnearby.library.service.remote.rest.ConnectionRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.FacebookPictureRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.FacebookProfileRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.PictureRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RegistrationRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.AddressBookRestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestContactService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestCredentialsProvider;
import com.elrevan.whatsappnearby.library.service.remote.rest.CacheConfig;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestFacebookService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestDiscoveryService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestPushService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestProfileService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestServerConfig;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.CredentialsProvider;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManagerImpl;

import roboguice.inject.ContextSingleton;

  public class RestModule implements com.google.inject.Module {

    @Override
    public void configure(Binder binder) {

        binder.bind(ConnectionService.class).to(ConnectionRestService.class);
        binder.bind(AliveVersionService.class).to(AliveVersionRestService.class);
        binder.bind(RestServerConfig.class).to(AppRestConfig.class);
        binder.bind(CacheDurationProvider.class).to(AppRestConfig.class);
        binder.bind(CacheConfig.class).to(AppRestConfig.class);
        binder.bind(CredentialsProvider.class).to(RestCredentialsProvider.class);
        // ContextSingleton keeps one RestRequestManagerImpl per Android context. Services injected
        // within the same context share it, while a different context gets a new one.
        binder.bind(RestRequestManager.class).to(RestRequestManagerImpl.class).in(ContextSingleton.class);
        binder.bind(RegistrationService.class).to(RegistrationRestService.class);
        // This UserProfileService is the remote interface imported from library.service.remote;
        // the local and top-level interfaces with this name are bound in the other modules.
        binder.bind(UserProfileService.class).to(RestProfileService.class);
        binder.bind(MessagingRegistrationService.class).to(RestPushService.class);
        // The fully qualified name refers to the same RestDiscoveryService class that the import
        // already names.
        binder.bind(UserLiteListService.class).to(com.elrevan.whatsappnearby.library.service.remote.rest.RestDiscoveryService.class);
        binder.bind(PictureService.class).to(PictureRestService.class);
        // Written in full because only this file's other remote interfaces are imported. This
        // remote ContactRequestService is separate from the local one and the top-level one.
        binder.bind(com.elrevan.whatsappnearby.library.service.remote.ContactRequestService.class).to(RestContactService.class);
        // This AddressBookService is the remote interface, imported from library.service.remote.
        binder.bind(AddressBookService.class).to(AddressBookRestService.class);
        binder.bind(UserFacebookDataService.class).to(RestFacebookService.class);
        binder.bind(FacebookPictureService.class).to(FacebookPictureRestService.class);
        binder.bind(FacebookProfileService.class).to(FacebookProfileRestService.class);
    }
}
