/*
 * Stores and removes favourite-company rows. replace writes the row with trash 0, and
 * deleteByCompanyId deletes it. Changing a Company's in-memory set needs one of these calls as
 * well for the change to reach the table.
 */
package com.dranomex.leader.parkzoo.providers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class FavCompProvider extends BaseProvider {

    public FavCompProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** Inserts the FavCompanies row, replacing one with the same expo_id and company_id. */
    public void replace(FavComp favComp) {
        ContentValues values = new ContentValues();
        values.put("expo_id", favComp.getExpoId());
        values.put("company_id", String.valueOf(favComp.getCompanyId()));
        values.put("trash", 0);
        // CONFLICT_REPLACE only replaces when a unique or primary-key constraint is hit; without
        // such a constraint on expo_id and company_id, each call adds another row.
        mDb.insertWithOnConflict("FavCompanies", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByCompanyId(long expoId, long companyId) {
        // The row is deleted outright rather than marked with trash; deleting a pair that has no
        // row is not an error.
        mDb.delete("FavCompanies", "expo_id = ? AND company_id = ?",
                new String[]{String.valueOf(expoId), String.valueOf(companyId)});
    }
}
