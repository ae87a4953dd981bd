/*
 * Stores and loads AddressBook records keyed by String. Every save, delete and lookup is inherited
 * from BaseDao, and the constructor only binds the shared database helper to the AddressBook
 * entity class.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.repository.AddressBookRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

public class AddressBookDao extends BaseDao<AddressBook, String> implements AddressBookRepository{
    public AddressBookDao(RoboSpiceDatabaseHelper helper) {
        super(helper, AddressBook.class);
    }
}
