/*
 * Covers contact requests between users, from sending through response to removal, plus queries
 * over pending and all requests. Every call returns a ListenableFuture, so callers chain results
 * instead of waiting.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;
import com.elrevan.whatsappnearby.library.domain.User;

import java.util.List;

public interface ContactRequestService {

    ListenableFuture<User> respondToContactRequest(User sender, ContactRequest contactRequest);

    ListenableFuture<Void> acceptContactRequest(User requestor, ContactRequest contactRequest);

    ListenableFuture<Void> deleteContactRequest(User sender, ContactRequest contactRequest);

    ListenableFuture<List<ContactRequest>> getPendingRequests();
    /**
     * Sending resolves to a ContactRequestResult rather than Void, so the caller learns how the
     * send turned out.
     */
    ListenableFuture<ContactRequestResult> sendContactRequest(User source, ContactRequest contactRequest);

    ListenableFuture<List<ContactRequest>> getContactRequests();
}
