/*
 * Supplies user and address-book data from three sources. The remote address book is copied into
 * the local store. Remote user records are loaded for each contact in the stored user's address
 * book. Device contacts provide a photo Uri for a user. getUsers reads the stored user
 * synchronously first, and the other methods chain futures on the direct executor.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import android.net.Uri;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.Contact;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.AddressBookService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.remote.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserDataService implements AddressBookService {

    private final AccountStore localUserStore;
    private final com.elrevan.whatsappnearby.library.service.remote.AddressBookService remoteAddressBook;
    private final ContactRequestService remoteUsers;
    private final PictureService remotePhotos;
    final com.elrevan.whatsappnearby.library.service.local.AddressBookService addressBookStore;
    final DeviceContactService photoStore;

    @Inject
    public UserDataService(
            AccountStore localUserStore,
            com.elrevan.whatsappnearby.library.service.local.AddressBookService addressBookStore,
            DeviceContactService photoStore,
            com.elrevan.whatsappnearby.library.service.remote.AddressBookService remoteAddressBook,
            ContactRequestService remoteUsers,
            PictureService remotePhotos) {
        this.localUserStore = localUserStore;
        this.addressBookStore = addressBookStore;
        this.photoStore = photoStore;
        this.remoteAddressBook = remoteAddressBook;
        this.remoteUsers = remoteUsers;
        this.remotePhotos = remotePhotos;
    }

    @Override
    public ListenableFuture<AddressBook> getAddressBook() {
        // Callers receive the local store's result, not the remote one. A failed remote load skips
        // the local write.
        return Futures.transformAsync(remoteAddressBook.loadAddressBook(),new AsyncFunction<AddressBook, AddressBook>() {
            @Override
            public ListenableFuture<AddressBook> apply(AddressBook addressBook) {
                return addressBookStore.uploadAddressBook(addressBook);
            }}, MoreExecutors.directExecutor());

    }

    @Override
    public ListenableFuture<List<User>> getUsers() {
        try {
            // Blocks the calling thread until the stored user is read. Any exception in this
            // block, including from that read, is returned as a failed future rather than thrown.
            User user = localUserStore.getUser().get();
             List<ListenableFuture<User>> tasks = new ArrayList<>();
            for(Contact contact: user.getAddressBook().getContacts()) {
                // All remote loads start without waiting on one another. allAsList keeps the
                // contacts' order and fails if any load fails, and an empty contact list yields an
                // empty list.
                tasks.add(remoteUsers.loadUser(contact.getId()));
            }
            return Futures.allAsList(tasks);
        } catch (Exception e){
            return Futures.immediateFailedFuture(e);
        }
    }

    @Override
    public ListenableFuture<Uri> getUserPhoto(final User user) {
        // Falls back to saving the contact when no existing one is found.
        return Futures.catchingAsync(photoStore.findContact(user.getPhone()), Throwable.class, new AsyncFunction<Throwable, Uri>() {
            @Override
            public ListenableFuture<Uri> apply(Throwable tExceptionValue) {
                // Any failure of the lookup, not only a missing contact, leads to saving the user.
                // If the save fails, the returned future fails too.
                return photoStore.saveContact(user);
            }
        }, MoreExecutors.directExecutor());
    }
}
