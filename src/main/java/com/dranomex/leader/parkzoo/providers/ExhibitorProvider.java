/*
 * Queries the Exhibitors table of one exposition: a single company's row, all rows, or only rows
 * placed on a map, plus a count check. WITH_SCHEME_POS is shared, so selectExhibitorsWithSchemePos
 * and hasSchemePos always use the same condition. selectWhere holds the one query loop that both
 * list methods call.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ExhibitorProvider extends BaseProvider {

    /**
     * The single placeholder is the exposition id. Rows with a NULL or an empty scheme_pos are
     * both left out.
     */
    private static final String WITH_SCHEME_POS =
            "exposition_id = ? AND scheme_pos IS NOT NULL AND scheme_pos != ''";

    public ExhibitorProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** Returns null when the company does not exhibit at the exposition. */
    public Exhibitor select(long expoId, long companyId) {
        // If more than one row matched, only the first returned would be used.
        try (Cursor cursor = mDb.query("Exhibitors", null, "exposition_id = ? AND company_id = ?",
                new String[]{String.valueOf(expoId), String.valueOf(companyId)},
                null, null, null)) {
            return cursor.moveToFirst() ? new Exhibitor(cursor) : null;
        }
    }

    /** The exposition's exhibitors, by _id. */
    public ArrayList<Exhibitor> selectByExpositionId(long expoId) {
        return selectWhere("exposition_id = ?", expoId);
    }

    /** The exposition's exhibitors whose scheme_pos is neither NULL nor empty, by _id. */
    public ArrayList<Exhibitor> selectExhibitorsWithSchemePos(long expoId) {
        return selectWhere(WITH_SCHEME_POS, expoId);
    }

    private ArrayList<Exhibitor> selectWhere(String selection, long expoId) {
        ArrayList<Exhibitor> exhibitors = new ArrayList<>();
        // The selection must contain exactly one ?, because only one argument is bound. Sorting by
        // _id keeps the order stable between calls.
        try (Cursor cursor = mDb.query("Exhibitors", null, selection,
                new String[]{String.valueOf(expoId)}, null, null, "_id")) {
            while (cursor.moveToNext())
                exhibitors.add(new Exhibitor(cursor));
        }
        return exhibitors;
    }

    public boolean hasSchemePos(long expoId) {
        // queryNumEntries runs a count, so no rows are loaded just to test whether any exist.
        return DatabaseUtils.queryNumEntries(mDb, "Exhibitors", WITH_SCHEME_POS,
                new String[]{String.valueOf(expoId)}) > 0;
    }
}
