/*
 * Looks up and creates contacts in the device's address book through a ContentResolver taken from
 * the injected context. findContact turns a phone number into a contact URI by a phone lookup.
 * saveContact writes a raw contact with a name row and a mobile phone row, then finds the new
 * contact by the same number. All the work happens on the calling thread, and the futures are
 * already complete when they are returned.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;

import java.io.FileNotFoundException;

import javax.inject.Inject;

/**
 * Finds and adds device contacts through the platform's contacts provider.
 */
public class DeviceContactServiceImp implements DeviceContactService {
    private final ContentResolver resolver;

    @Inject
    public DeviceContactServiceImp(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public ListenableFuture<Uri> findContact(String phone) {
        // The number is URL-encoded because it becomes a path segment of the filter URI.
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        Cursor cursor = resolver.query(lookup, new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
        try {
            // Only the first matching row is used, so when several contacts share the number, the
            // URI of whichever one the provider lists first is returned.
            if (cursor != null && cursor.moveToFirst()) {
                return Futures.immediateFuture(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query gives no cursor or no rows; the future fails rather than holding
        // null.
        return Futures.immediateFailedFuture(new FileNotFoundException("no device contact with " + phone));
    }

    @Override
    public ListenableFuture<Uri> saveContact(User user) {
        ContentValues account = new ContentValues();
        // A null account type and name make a raw contact that belongs to no sync account.
        account.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        account.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
        // parseId reads the new raw contact's id from the last segment of the returned URI; both
        // data rows below need that id to attach to this raw contact.
        long rawContactId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, account));

        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.DISPLAY_NAME, user.getProfile().getName());
        resolver.insert(ContactsContract.Data.CONTENT_URI, name);

        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        phone.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phone.put(Phone.NUMBER, user.getPhone());
        phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, phone);

        // The caller gets the contact URI that the lookup by number finds; it fails just as
        // findContact does when nothing matches.
        return findContact(user.getPhone());
    }
}
