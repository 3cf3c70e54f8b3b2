/*
 * Keeps the two titles of a Directories row and returns one of them by language.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One Directories row.
 */
public class Directory {

    private final String mTitle;
    private final String mTitleEn;

    Directory(Cursor cursor) {
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        mTitleEn = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
    }

    /**
     * A language that isRussian rejects gets title_en, which is null when that column is NULL.
     */
    public String getTitle(String lang) {
        return BaseProvider.isRussian(lang) ? mTitle : mTitleEn;
    }
}
