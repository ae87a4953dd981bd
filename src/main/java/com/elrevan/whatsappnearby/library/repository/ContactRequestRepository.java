package com.elrevan.whatsappnearby.library.repository;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.repository.operations.Deleter;
import com.elrevan.whatsappnearby.library.repository.operations.ReadRepository;
import com.elrevan.whatsappnearby.library.repository.operations.WriteRepository;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

import java.util.List;

public interface ContactRequestRepository extends Deleter<ContactRequest>, ReadRepository<ContactRequest, String>, WriteRepository<ContactRequest> {

    /**
     * Both queries take userId then friendId and return the matching requests as a list wrapped in
     * a ListenableFuture.
     */
    ListenableFuture<List<ContactRequest>> findSentRequests(String userId, String friendId);
    ListenableFuture<List<ContactRequest>> findReceivedRequests(String userId, String friendId);
}
