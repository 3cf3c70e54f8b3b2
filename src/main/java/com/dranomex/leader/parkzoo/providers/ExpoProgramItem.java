/*
 * Reads a program item's start time, title parts and hall name, in the language given when the row
 * is read.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.text.TextUtils;

/**
 * One ExpoProgramItems row, in the language it was selected in.
 */
public class ExpoProgramItem {

    private final long mDateStart;
    private final String mPrename;
    private final String mName;
    private final String mHallName;

    ExpoProgramItem(Cursor cursor, String language) {
        mDateStart = cursor.getLong(cursor.getColumnIndexOrThrow("date_start"));
        // A missing localized column makes getColumnIndexOrThrow throw. The hall is hall_name when
        // isRussian holds, else hall_en_name.
        mPrename = cursor.getString(cursor.getColumnIndexOrThrow(BaseProvider.localizedColumn("prename", language)));
        mName = cursor.getString(cursor.getColumnIndexOrThrow(BaseProvider.localizedColumn("name", language)));
        mHallName = cursor.getString(cursor.getColumnIndexOrThrow(
                BaseProvider.isRussian(language) ? "hall_name" : "hall_en_name"));
    }

    public long getDateStart() {
        return mDateStart;
    }

    /** The prename, when there is one, and the name. */
    public String getTitle() {
        // Example: prename "Workshop" and name "Feeding" give "Workshop Feeding"; a null or empty
        // prename gives "Feeding" alone.
        return TextUtils.isEmpty(mPrename) ? mName : mPrename + " " + mName;
    }

    public String getHallName() {
        return mHallName;
    }
}
