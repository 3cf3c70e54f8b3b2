package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One ChatMsg row: a notification sent to the exposition's users.
 */
public class ChatMsg {

    private final long mId;
    private final String mSender;
    private final String mMessage;

    ChatMsg(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mSender = cursor.getString(cursor.getColumnIndexOrThrow("firstname")) + " "
                + cursor.getString(cursor.getColumnIndexOrThrow("lastname"));
        mMessage = cursor.getString(cursor.getColumnIndexOrThrow("message"));
    }

    public long getId() {
        return mId;
    }

    /** The first name and last name. */
    public String getSender() {
        return mSender;
    }

    public String getMessage() {
        return mMessage;
    }
}
