/*
 * Queries every phone row in the contacts provider, turns each row into a small name/number map
 * and closes the cursor on every path.
 */
package com.syritix.studentapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the phone's contacts. Each entry holds "contact_name" and "contact_number" (digits
 * without spaces or dashes). Without the contacts permission the list is empty.
 */
public class AddressListUtils {

    public static ArrayList<Map<String, String>> getContact(Context context) {
        ArrayList<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
        Cursor cursor = null;
        try {
            // Phone.CONTENT_URI returns one row per number, so a contact with two numbers produces
            // two entries with the same name. Only two columns are requested, and they are read
            // below by index 0 and 1.
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // query may return null, and then the loop ends at once with an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                Map<String, String> contact = new HashMap<String, String>();
                contact.put("contact_name", cursor.getString(0));
                // Whitespace and dashes are removed: "138 0000-0000" becomes "13800000000". The
                // name at index 0 may be null and is stored as it is.
                contact.put("contact_number", number.replaceAll("[\\s-]", ""));
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            // no permission: the caller reads the empty list as such
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
