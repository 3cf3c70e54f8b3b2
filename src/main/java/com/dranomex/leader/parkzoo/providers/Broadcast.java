/*
 * Holds one broadcast row copied from a cursor: its id, and its name and link from the localized
 * columns. Language "ru" reads "name" and "link"; any other language reads "name_en" and
 * "link_en".
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One Broadcasts row, its name and link in the provider's language.
 */
public class Broadcast {

    private final long mId;
    private final String mName;
    private final String mLink;

    /**
     * Reads the cursor's current row. getColumnIndexOrThrow throws IllegalArgumentException if a
     * needed column is missing from the query.
     */
    Broadcast(Cursor cursor, String language) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mName = cursor.getString(cursor.getColumnIndexOrThrow(BaseProvider.localizedColumn("name", language)));
        mLink = cursor.getString(cursor.getColumnIndexOrThrow(BaseProvider.localizedColumn("link", language)));
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getLink() {
        return mLink;
    }
}
