package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

import java.util.List;

/**
 * Contact requests kept on the device.
 */
public interface ContactRequestService {
    ListenableFuture<ContactRequest> createRequest(ContactRequest contactRequest);
    ListenableFuture<Void> deleteRequest(ContactRequest contactRequest);
    ListenableFuture<List<ContactRequest>> getContactRequests();
    ListenableFuture<List<ContactRequest>> getPendingRequests();
    ListenableFuture<ContactRequest> fetchRequest(String fromId);
}
