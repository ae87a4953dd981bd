/*
 * Coordinates contact requests between a remote service and a local store, and adds contacts to
 * the logged-in user's address book when requests are confirmed. Sending goes to the remote side
 * first and records the request locally only when the remote side reports it sent. Accepting
 * removes the request remotely before resolving the contact, and responding branches on the
 * request's state. Resolving a contact loads the user remotely, adds them to the address book,
 * then deletes the local request. Every chain runs its continuations on the direct executor, so
 * they run on whichever thread completes the preceding future.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.local.AddressBookService;
import com.elrevan.whatsappnearby.library.util.FutureUtils;

import java.util.List;

import javax.inject.Inject;

public class ContactRequestService implements com.elrevan.whatsappnearby.library.service.ContactRequestService {
    final com.elrevan.whatsappnearby.library.service.local.ContactRequestService localContacts;
    final com.elrevan.whatsappnearby.library.service.remote.ContactRequestService remoteContacts;
    private final AddressBookService localAddressBook;

    @Inject
    public ContactRequestService(
            com.elrevan.whatsappnearby.library.service.local.ContactRequestService localContacts,
            com.elrevan.whatsappnearby.library.service.remote.ContactRequestService remoteContacts,
            AddressBookService localAddressBook) {
        this.localContacts = localContacts;
        this.remoteContacts = remoteContacts;
        this.localAddressBook = localAddressBook;
    }

    @Override
    public ListenableFuture<Void> deleteContactRequest(User loggedInUser, final ContactRequest request) {
        // The caller's request object is changed in place before it is written, so the stored copy
        // carries the dismissed state. The stored request returned by the local store is dropped,
        // and callers get only completion or failure.
        request.dismiss();
        return Futures.transform(localContacts.createRequest(request),new Function<ContactRequest, Void>() {
            @Override
            public Void apply(ContactRequest contactRequest) {
                return null;
            }
        }, MoreExecutors.directExecutor());
    }

    @Override
    public ListenableFuture<ContactRequestResult> sendContactRequest(final User loggedInUser, final ContactRequest request) {
        // The sent flag comes from the request the remote service returns, not the one passed in.
        // When that request is not sent, nothing is written locally and the result completes at
        // once. A failed remote send fails the returned future without reaching the function.
        return Futures.transformAsync(remoteContacts.sendContactRequest(request), new AsyncFunction<ContactRequest, ContactRequestResult>() {
            @Override
            public ListenableFuture<ContactRequestResult> apply(ContactRequest remoteRequest) {
                ContactRequestResult result = new ContactRequestResult();
                result.setSent(remoteRequest.isSent());
                if(remoteRequest.isSent()) {
                    return FutureUtils.toConstantFuture(localContacts.createRequest(remoteRequest),result);
                } else {
                    return Futures.immediateFuture(result);
                }
            }
        }, MoreExecutors.directExecutor());
    }

    AsyncFunction<ContactRequest, User> requestMapper = new AsyncFunction<ContactRequest, User>() {
        @Override
        public ListenableFuture<User> apply(ContactRequest contactRequest) {
            return null;
        }
    };

    @Override
    public ListenableFuture<Void> acceptContactRequest(final User loggedInUser, final ContactRequest request) {
        // The remote request is removed first, and if that removal fails the returned future fails
        // and no contact is added. An unconfirmed request stops after the removal with a null
        // result. A confirmed one adds the sender, fromUserId, as a contact.
        return Futures.transformAsync(remoteContacts.removeContactRequest(request), new AsyncFunction<Void, Void>() {
            @Override
            public ListenableFuture<Void> apply(Void aVoid) {
                if(request.isConfirmed()) {
                    return FutureUtils.toVoidFuture(resolveContact(loggedInUser, request, request.getFromUserId()));
                } else {
                    return Futures.immediateFuture(null);
                }
            }
        }, MoreExecutors.directExecutor());
    }

    @Override
    public ListenableFuture<User> respondToContactRequest(final User loggedInUser,final ContactRequest request) {
        // States are checked in the order pending, confirmed, blocked. A request matching none of
        // them gets a failed future carrying a RuntimeException instead of a thrown exception.
        if(request.isPending()) {
            // The pending request is stored locally, and the returned user is its sender, loaded
            // remotely.
            return saveRequest(request);
        } else if(request.isConfirmed()) {
            // This resolves the recipient, toUserId, whereas acceptContactRequest resolves the
            // sender.
            return resolveContact(loggedInUser, request, request.getToUserId());
        } else if(request.isBlocked()) {
            // The blocked request is stored locally, and the stored request is passed to
            // requestMapper.
            return Futures.transformAsync(localContacts.createRequest(request), requestMapper, MoreExecutors.directExecutor());
        } else {
            return Futures.immediateFailedFuture(new RuntimeException("invalid contact request"));
        }

    }

    @Override
    public ListenableFuture<List<ContactRequest>> getContactRequests() {
        // Both list reads go to the local store only, and the remote service is not consulted.
        return localContacts.getContactRequests();
    }

    @Override
    public ListenableFuture<List<ContactRequest>> getPendingRequests() {
        return localContacts.getPendingRequests();
    }

    protected ListenableFuture<User> saveRequest(final ContactRequest request) {
        // The remote load uses the sender id from the request as the local store returned it, so
        // it starts only after the local write succeeds.
        return Futures.transformAsync(localContacts.createRequest(request), new AsyncFunction<ContactRequest, User>() {
            @Override
            public ListenableFuture<User> apply(ContactRequest createdContact) {
                return remoteContacts.loadUser(createdContact.getFromUserId());
            }
        }, MoreExecutors.directExecutor());
    }

    // Loads the contact, adds it to the address book, then removes the handled request.
    protected ListenableFuture<User> resolveContact(final User loggedInUser, final ContactRequest request, String contactId) {
        return Futures.transform(Futures.transformAsync(remoteContacts.loadUser(contactId), new AsyncFunction<User, User>() {
            @Override
            public ListenableFuture<User> apply(User contact) {
                return mergeUsers(loggedInUser, contact);
            }
        }, MoreExecutors.directExecutor()), new Function<User, User>() {
            @Override
            public User apply(User contact) {
                // Blocks on the delete inside a direct-executor continuation. A delete failure is
                // only logged, so the contact added just before is still returned.
                try {
                    localContacts.deleteRequest(request).get();
                } catch (Exception ex) {
                    Log.e("UserContactsWorkflow", "couldn't delete request", ex);
                }
                return contact;
            }
        }, MoreExecutors.directExecutor());
    }

    protected ListenableFuture<User> mergeUsers(final User user, final User contact) {
        // The address book returned by the store is discarded and the contact passed in is
        // returned, so resolveContact yields the user loaded remotely.
        return Futures.transform(localAddressBook.addContact(user.getAddressBook(), contact), new Function<AddressBook, User>() {
            @Override
            public User apply(AddressBook addressBook) {
                return contact;
            }
        }, MoreExecutors.directExecutor());

    }
}
