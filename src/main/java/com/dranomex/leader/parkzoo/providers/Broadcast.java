package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One Broadcasts row.
 */
public class Broadcast {

    private final long mId;

    Broadcast(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    public long getId() {
        return mId;
    }
}
