package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.User;

/**
 * Stores address books on the device. Both calls give the stored book.
 */
public interface AddressBookService {
    ListenableFuture<AddressBook> uploadAddressBook(AddressBook addressBook);
    ListenableFuture<AddressBook> addContact(AddressBook addressBook, User user);
}
