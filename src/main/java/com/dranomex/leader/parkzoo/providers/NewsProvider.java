package com.dranomex.leader.parkzoo.providers;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NewsProvider extends BaseProvider {

    public NewsProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** True when the exposition has news in this provider's language ("ru", else "en"). */
    public boolean hasNewsForExposition(long expoId) {
        String lang = isRussian(mLanguage) ? "ru" : "en";
        return DatabaseUtils.queryNumEntries(mDb, "News", "exposition_id = ? AND lang = ?",
                new String[]{String.valueOf(expoId), lang}) > 0;
    }
}
