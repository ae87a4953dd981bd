/*
 * Loads the address book by handing the RestRequestManager an anonymous RestRequest bound to the
 * configured host and the AddressBook type. The manager's future is returned unchanged.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.service.remote.AddressBookService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

public class AddressBookRestService implements AddressBookService {

    private final RestRequestManager restClient;
    private final RestServerConfig serverConfig;

    @Inject
    public AddressBookRestService(RestRequestManager restClient, RestServerConfig serverConfig) {
        this.restClient = restClient;
        this.serverConfig = serverConfig;
    }

    @Override
    public ListenableFuture<AddressBook> loadAddressBook() {
        // The host is read from serverConfig each time a request is built, not at construction. A
        // new request object is created per call.
        return restClient.execute(new RestRequest<AddressBook>(serverConfig.getHost(), AddressBook.class) {
            @Override
            public AddressBook loadData() {
                return fetchAddressBook();
            }

            public AddressBook fetchAddressBook() {
                return get("/users/me/addressBook");
            }
        });
    }
}
