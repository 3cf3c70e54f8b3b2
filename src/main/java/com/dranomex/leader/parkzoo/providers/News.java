package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One News row.
 */
public class News {

    private final String mTitle;
    private final String mText;

    News(Cursor cursor) {
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        mText = cursor.getString(cursor.getColumnIndexOrThrow("fulltext"));
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }
}
