package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One CompGallery or ExpoGallery row.
 */
public class Gallery {

    private final long mId;
    private final String mUrl;
    private final String mTitle;
    private final String mTitleEn;

    Gallery(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        mTitleEn = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
    }

    public long getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle(String lang) {
        return BaseProvider.isRussian(lang) ? mTitle : mTitleEn;
    }
}
