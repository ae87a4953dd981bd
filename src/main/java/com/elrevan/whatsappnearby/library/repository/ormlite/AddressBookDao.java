package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.c.f.a_2;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.repository.AddressBookRepository;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

/**
 * ORMLite access to AddressBook rows keyed by String; every operation comes from BaseDao.
 */
public class AddressBookDao extends BaseDao<AddressBook, String> implements AddressBookRepository{
    public AddressBookDao(a_2 helper) {
        super(helper, AddressBook.class);
    }
}
