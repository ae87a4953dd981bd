/*
 * Asynchronous access to the address book, its users and a user's photo URI. Each call returns a
 * Guava ListenableFuture instead of blocking.
 */
package com.elrevan.whatsappnearby.library.service;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.User;

import java.util.List;

public interface AddressBookService {
    ListenableFuture<AddressBook> getAddressBook();
    ListenableFuture<List<User>> getUsers();
    ListenableFuture<Uri> getUserPhoto(User user);
}
