package solbedor.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider, which belongs to the host and which Robolectric
 * lacks; for tests and runs only, not part of the app. It answers exactly the queries the app
 * makes, from the contacts given to add(): a picked contact with _ID and HAS_PHONE_NUMBER, its
 * phones by CONTACT_ID with data1, and the phone lookup by number with the display name.
 */
public class ContactsStub extends ContentProvider {
    // Each contact is {name, number}; its _ID is its place in the list plus one.
    List<String[]> contacts = new ArrayList<>();

    /** Adds a contact (number null for none) and returns the URI that the contact picker gives for it. */
    public Uri add(String name, String number) {
        contacts.add(new String[]{name, number});
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contacts.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        if (table.equals("contacts")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            int id = (int) ContentUris.parseId(uri);
            cursor.addRow(new Object[]{id, contacts.get(id - 1)[1] == null ? "0" : "1"});
            return cursor;
        }
        if (table.equals("data")) {
            // Selected by CONTACT_ID = ?
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            cursor.addRow(new Object[]{contacts.get(Integer.parseInt(selectionArgs[0]) - 1)[1]});
            return cursor;
        }
        // phone_lookup/<number>
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
        for (String[] contact : contacts) {
            if (contact[1] != null && PhoneNumberUtils.compare(contact[1], uri.getLastPathSegment()))
                cursor.addRow(new Object[]{contact[0]});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
