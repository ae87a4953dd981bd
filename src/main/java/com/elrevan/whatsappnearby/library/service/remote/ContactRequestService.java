package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;

/**
 * Remote side of contact requests: send, remove, and load a user by id.
 */
public interface ContactRequestService {
    t<ContactRequest> sendContactRequest(ContactRequest contactRequest);

    t<Void> removeContactRequest(ContactRequest contactRequest);

    t<User> loadUser(String id);
}
