package com.dranomex.leader.parkzoo.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ProfileProvider extends BaseProvider {

    public ProfileProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The user's Profiles row by column; empty when there is none yet. */
    public ContentValues select(String cardKey) {
        ContentValues values = new ContentValues();
        try (Cursor cursor = mDb.query("Profiles", null, "card_key = ?", new String[]{cardKey}, null, null, null)) {
            if (cursor.moveToFirst())
                DatabaseUtils.cursorRowToContentValues(cursor, values);
        }
        return values;
    }

    /**
     * Stores the person's fields as the user's one row, checked now, in the provider's language;
     * the columns the person does not fill stay "".
     */
    public void save(String cardKey, ContentValues person) {
        ContentValues values = new ContentValues(person);
        values.put("card_key", cardKey);
        values.put("datecheck", String.valueOf(System.currentTimeMillis()));
        values.put("language", mLanguage);
        values.put("email_biz", "");
        values.put("website", "");
        if (mDb.update("Profiles", values, "card_key = ?", new String[]{cardKey}) == 0)
            mDb.insert("Profiles", null, values);
    }
}
