package com.elrevan.whatsappnearby.library.service;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;
import com.elrevan.whatsappnearby.library.domain.User;

import java.util.List;

/**
 * sender, requestor and source identify the user on whose behalf each request operation runs.
 */
public interface ContactRequestService {

    t<User> respondToContactRequest(User sender, ContactRequest contactRequest);

    t<Void> acceptContactRequest(User requestor, ContactRequest contactRequest);

    t<Void> deleteContactRequest(User sender, ContactRequest contactRequest);

    t<List<ContactRequest>> getPendingRequests();
    t<ContactRequestResult> sendContactRequest(User source, ContactRequest contectRequest);

    t<List<ContactRequest>> getContactRequests();
}
