/*
 * Reads Broadcasts rows in one language, either every row of an exposition sorted by ordering or a
 * single row by id. Each query's cursor is closed by try-with-resources, even when building a
 * Broadcast throws.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BroadcastProvider extends BaseProvider {

    public BroadcastProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The exposition's broadcasts, by ordering. */
    public ArrayList<Broadcast> selectByExpositionId(long expoId) {
        ArrayList<Broadcast> broadcasts = new ArrayList<>();
        // Null columns select every column, which Broadcast needs for "_id" and the localized
        // columns. The id is bound as a string argument.
        try (Cursor cursor = mDb.query("Broadcasts", null, "exposition_id = ?",
                new String[]{String.valueOf(expoId)}, null, null, "ordering")) {
            while (cursor.moveToNext())
                broadcasts.add(new Broadcast(cursor, mLanguage));
        }
        return broadcasts;
    }

    /** Returns null when no broadcast has this id. */
    public Broadcast select(long id) {
        try (Cursor cursor = mDb.query("Broadcasts", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? new Broadcast(cursor, mLanguage) : null;
        }
    }
}
