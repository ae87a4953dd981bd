package com.elrevan.whatsappnearby.library.service;

import android.net.Uri;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.User;

import java.util.List;

public interface AddressBookService {
    t<AddressBook> getAddressBook();
    t<List<User>> getUsers();
    t<Uri> getUserPhoto(User user);
}
