/*
 * Holds one question's title and answer, read from the columns that localizedColumn gives for the
 * language.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One Faq row, its title and text in the provider's language.
 */
public class Faq {

    private final String mTitle;
    private final String mText;

    Faq(Cursor cursor, String language) {
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow(BaseProvider.localizedColumn("title", language)));
        // The answer's base column name is "faq". A missing localized column makes
        // getColumnIndexOrThrow throw.
        mText = cursor.getString(cursor.getColumnIndexOrThrow(BaseProvider.localizedColumn("faq", language)));
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }
}
