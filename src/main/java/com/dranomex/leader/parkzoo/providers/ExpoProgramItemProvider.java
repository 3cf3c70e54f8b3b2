/*
 * Checks for and lists an exposition's program items with published = 1. PUBLISHED is shared, so
 * the check and the list always agree on which rows count.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ExpoProgramItemProvider extends BaseProvider {

    private static final String PUBLISHED = "exposition_id = ? AND published = 1";

    public ExpoProgramItemProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** True when the exposition has at least one published program item. */
    public boolean hasExpoProgramItems(long expoId) {
        // A count above zero means selectPublishedByExpositionId returns a non-empty list for the
        // same id.
        return DatabaseUtils.queryNumEntries(mDb, "ExpoProgramItems", PUBLISHED,
                new String[]{String.valueOf(expoId)}) > 0;
    }

    /** The exposition's published program items, by date_start. */
    public ArrayList<ExpoProgramItem> selectPublishedByExpositionId(long expoId) {
        ArrayList<ExpoProgramItem> items = new ArrayList<>();
        // Each item is built with mLanguage, the language given to the provider's constructor, so
        // one list never mixes languages. date_start sorts ascending.
        try (Cursor cursor = mDb.query("ExpoProgramItems", null, PUBLISHED,
                new String[]{String.valueOf(expoId)}, null, null, "date_start")) {
            while (cursor.moveToNext())
                items.add(new ExpoProgramItem(cursor, mLanguage));
        }
        return items;
    }
}
