package com.elrevan.whatsappnearby.library.service.local.implementation;

import android.util.Log;

import com.google.c.a.b;
import com.google.c.c.a.l;
import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.ContactRequestService;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Local store for contact requests. Every query is scoped to the user id read from AccountStore at
 * call time.
 */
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
    public t<ContactRequest> createRequest(ContactRequest contactRequest) {
        return databaseProvider.getContactRequestRepository().save(contactRequest);
    }

    @Override
    public t<Void> deleteRequest(final ContactRequest contactRequest) {
        String id = contactRequest.getId();
        Log.d(TAG, id);
        return databaseProvider.getContactRequestRepository().delete(contactRequest);
    }

    @Override
    public t<List<ContactRequest>> getContactRequests() {
        // Requests this user has sent. getPendingRequests is the received side, and both pass the
        // same "p" filter.
        return databaseProvider.getContactRequestRepository().findSent(localStore.getUserId(), "p");
    }

    @Override
    public t<List<ContactRequest>> getPendingRequests() {
        return databaseProvider.getContactRequestRepository().findReceived(localStore.getUserId(), "p");
    }

    @Override
    public t<ContactRequest> fetchRequest(final String fromId) {
        // Picks the first pending request whose sender equals fromId. The result is null when
        // nothing matches, including on an empty list.
        return l.a(getPendingRequests(), new b<List<ContactRequest>, ContactRequest>() {
            @Override
            public ContactRequest a(List<ContactRequest> list) {
                Iterator<ContactRequest> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ContactRequest request = iterator.next();
                    if (request.getFromUserId().equals(fromId)) {
                        return request;
                    }
                }
                return null;
            }
        });
    }
}
