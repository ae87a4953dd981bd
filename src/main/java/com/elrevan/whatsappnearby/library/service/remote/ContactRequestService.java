/*
 * Contract for remote contact-request operations: sending a request, removing one, and loading a
 * User by id. Each completes through a ListenableFuture.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;

public interface ContactRequestService {
    ListenableFuture<ContactRequest> sendContactRequest(ContactRequest contactRequest);

    ListenableFuture<Void> removeContactRequest(ContactRequest contactRequest);

    ListenableFuture<User> loadUser(String id);
}
