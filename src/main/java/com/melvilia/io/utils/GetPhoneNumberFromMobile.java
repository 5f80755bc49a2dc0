package com.melvilia.io.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book (needs READ_CONTACTS).
 */
public class GetPhoneNumberFromMobile {

    /**
     * Every phone number in the contacts with its contact's name; spaces and dashes are removed
     * from the number. Empty when nothing can be read.
     */
    public List<PhoneInfo> getPhoneNumberFromMobile(Context context) {
        List<PhoneInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) continue;
                number = number.replace(" ", "").replace("-", "");
                if (!number.isEmpty()) list.add(new PhoneInfo(cursor.getString(0), number));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
