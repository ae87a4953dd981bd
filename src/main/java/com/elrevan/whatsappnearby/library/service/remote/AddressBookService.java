/*
 * Contract for loading an AddressBook asynchronously as a ListenableFuture.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.AddressBook;

public interface AddressBookService {
    ListenableFuture<AddressBook> loadAddressBook();
}
