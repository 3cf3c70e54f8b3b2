/*
 * Lists the FAQ entries of one type, built in the language the provider holds.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class FaqProvider extends BaseProvider {

    public FaqProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The questions of this type, by ordering (a number kept as text). */
    public ArrayList<Faq> selectByTypeId(int typeId) {
        ArrayList<Faq> faqs = new ArrayList<>();
        // The cast sorts the text as numbers, so "10" comes after "9"; plain text order would put
        // "10" before "9".
        try (Cursor cursor = mDb.query("Faq", null, "type_id = ?",
                new String[]{String.valueOf(typeId)}, null, null, "CAST(ordering AS INTEGER)")) {
            while (cursor.moveToNext())
                faqs.add(new Faq(cursor, mLanguage));
        }
        return faqs;
    }
}
