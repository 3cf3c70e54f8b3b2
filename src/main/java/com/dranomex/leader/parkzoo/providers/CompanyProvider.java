package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;

public class CompanyProvider extends BaseProvider {

    public CompanyProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /**
     * Returns null when no company has this id. The company carries the expo_ids of its
     * FavCompanies rows whose trash is NULL or 0.
     */
    public Company select(long id) {
        String[] args = {String.valueOf(id)};
        HashSet<Long> favoriteExpoIds = new HashSet<>();
        try (Cursor cursor = mDb.query("FavCompanies", new String[]{"expo_id"},
                "company_id = ? AND expo_id IS NOT NULL AND (trash IS NULL OR trash = 0)",
                args, null, null, null)) {
            int expoIdIndex = cursor.getColumnIndexOrThrow("expo_id");
            while (cursor.moveToNext())
                favoriteExpoIds.add(cursor.getLong(expoIdIndex));
        }
        try (Cursor cursor = mDb.query("Companies", null, "_id = ?", args, null, null, null)) {
            return cursor.moveToFirst() ? new Company(cursor, mLanguage, favoriteExpoIds) : null;
        }
    }
}
