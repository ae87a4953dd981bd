/*
 * Serves contact requests from local storage by passing each call to the contact-request
 * repository taken from the RepositoryProvider, and returns that repository's future as is. The
 * sent and received queries are limited to the user id read from the AccountStore at call time.
 * fetchRequest builds on getPendingRequests and searches its result for one sender.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.ContactRequestService;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ContactRequestLocalService implements ContactRequestService {
    private final static String TAG = AccountStoreImp.class.getCanonicalName();
    private final RepositoryProvider databaseProvider;
    private final AccountStore localStore;

    @Inject
    public ContactRequestLocalService(RepositoryProvider databaseProvider, AccountStore localStore) {
        this.databaseProvider = databaseProvider;
        this.localStore = localStore;
    }

    @Override
    public ListenableFuture<ContactRequest> createRequest(ContactRequest contactRequest) {
        return databaseProvider.getContactRequestRepository().save(contactRequest);
    }

    @Override
    public ListenableFuture<Void> deleteRequest(final ContactRequest contactRequest) {
        String id = contactRequest.getId();
        // The request id is logged at debug level before the delete, so contactRequest must be
        // non-null.
        Log.d(TAG, id);
        return databaseProvider.getContactRequestRepository().delete(contactRequest);
    }

    @Override
    public ListenableFuture<List<ContactRequest>> getContactRequests() {
        // Both list queries pass the current user id and the same literal status argument "p";
        // this one asks for requests the user sent.
        return databaseProvider.getContactRequestRepository().findSentRequests(localStore.getUserId(), "p");
    }

    @Override
    public ListenableFuture<List<ContactRequest>> getPendingRequests() {
        // Uses the same filter as getContactRequests, but for requests the user received.
        return databaseProvider.getContactRequestRepository().findReceivedRequests(localStore.getUserId(), "p");
    }

    @Override
    public ListenableFuture<ContactRequest> fetchRequest(final String fromId) {
        // Scans the received list in order and yields the first request whose sender id equals
        // fromId. It yields null when nothing matches, including for an empty list. directExecutor
        // runs the scan on whichever thread completes the repository future.
        return Futures.transform(getPendingRequests(), new Function<List<ContactRequest>, ContactRequest>() {
            @Override
            public ContactRequest apply(List<ContactRequest> list) {
                Iterator<ContactRequest> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ContactRequest request = iterator.next();
                    if (request.getFromUserId().equals(fromId)) {
                        return request;
                    }
                }
                return null;
            }
        }, MoreExecutors.directExecutor());
    }
}
