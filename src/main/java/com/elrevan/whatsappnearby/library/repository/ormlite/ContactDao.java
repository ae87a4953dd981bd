/*
 * Persists Contact records keyed by String using only the generic BaseDao operations. It adds no
 * queries of its own and only binds the helper to the Contact class.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite;

import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;
import com.elrevan.whatsappnearby.library.repository.ContactRepository;
import com.elrevan.whatsappnearby.library.domain.Contact;
import com.elrevan.whatsappnearby.library.repository.ormlite.core.BaseDao;

public class ContactDao extends BaseDao<Contact, String> implements ContactRepository {
    public ContactDao(RoboSpiceDatabaseHelper helper) {
        super(helper, Contact.class);
    }
}
