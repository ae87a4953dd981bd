package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.AddressBook;

/**
 * Loads the user's address book from the server, with no arguments.
 */
public interface AddressBookService {
    t<AddressBook> loadAddressBook();
}
