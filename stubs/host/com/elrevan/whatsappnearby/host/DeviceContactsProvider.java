// Stand-in for the device's contacts app (Robolectric has no contacts provider): the phone lookup
// and the raw contact and data inserts that DeviceContactServiceImp uses, in memory.
package com.elrevan.whatsappnearby.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceContactsProvider extends ContentProvider {
    private final List<ContentValues> data = new ArrayList<>();
    private long rawContacts;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Values given for a raw contact are dropped; any other table is stored as a data row.
        String table = uri.getPathSegments().get(0);
        if (table.equals("raw_contacts")) {
            return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, ++rawContacts);
        }
        data.add(new ContentValues(values));
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, data.size());
    }

    // phone_lookup/<number>: the contacts (one per raw contact here) with that number.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort are ignored, and every path is treated as a phone lookup.
        MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME });
        String number = uri.getLastPathSegment();
        for (ContentValues phone : data) {
            if (Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(ContactsContract.Data.MIMETYPE))
                    && PhoneNumberUtils.compare(number, phone.getAsString(Phone.NUMBER))) {
                long contactId = phone.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
                cursor.addRow(new Object[] { contactId, displayName(contactId) });
            }
        }
        return cursor;
    }

    private String displayName(long rawContactId) {
        for (ContentValues name : data) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(name.getAsString(ContactsContract.Data.MIMETYPE))
                    && name.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) == rawContactId) {
                return name.getAsString(StructuredName.DISPLAY_NAME);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates change nothing here, unlike the device's provider.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
