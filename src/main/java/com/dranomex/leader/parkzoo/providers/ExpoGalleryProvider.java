/*
 * Counts and lists an exposition's gallery rows in ExpoGallery, keyed by expo_id.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ExpoGalleryProvider extends BaseProvider {

    public ExpoGalleryProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The number of the exposition's ExpoGallery rows. */
    public int selectExpoGalleryCount(long expoId) {
        // queryNumEntries returns a long; the cast to int holds only for counts below 2^31.
        return (int) DatabaseUtils.queryNumEntries(mDb, "ExpoGallery", "expo_id = ?",
                new String[]{String.valueOf(expoId)});
    }

    /** The exposition's gallery rows, by _id. */
    public ArrayList<Gallery> selectByExpoId(long expoId) {
        // This is the same query as the company gallery, with the table and column swapped.
        return Gallery.select(mDb, "ExpoGallery", "expo_id", expoId);
    }
}
