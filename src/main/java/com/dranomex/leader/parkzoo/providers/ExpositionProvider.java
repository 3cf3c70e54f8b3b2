/*
 * Loads one exposition by id, or lists all exposition ids in start order, from the Expositions
 * table.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ExpositionProvider extends BaseProvider {

    public ExpositionProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** Returns null when no exposition has this id. */
    public Exposition select(long id) {
        try (Cursor cursor = mDb.query("Expositions", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? new Exposition(cursor) : null;
        }
    }

    /** All exposition ids, ordered by date_start, then _id. */
    public ArrayList<Integer> selectAvailableExpositionIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Only _id is fetched. Sorting by _id after date_start gives two expositions with the same
        // start a fixed order.
        try (Cursor cursor = mDb.query("Expositions", new String[]{"_id"}, null, null, null, null,
                "date_start, _id")) {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            // Ids are read with getInt, so they must fit in 32 bits to come back unchanged.
            while (cursor.moveToNext())
                ids.add(cursor.getInt(idIndex));
        }
        return ids;
    }
}
