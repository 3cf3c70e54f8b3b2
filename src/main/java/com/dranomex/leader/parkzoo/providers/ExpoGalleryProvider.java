package com.dranomex.leader.parkzoo.providers;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ExpoGalleryProvider extends BaseProvider {

    public ExpoGalleryProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The number of the exposition's ExpoGallery rows. */
    public int selectExpoGalleryCount(long expoId) {
        return (int) DatabaseUtils.queryNumEntries(mDb, "ExpoGallery", "expo_id = ?",
                new String[]{String.valueOf(expoId)});
    }
}
