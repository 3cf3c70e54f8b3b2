package com.dranomex.leader.parkzoo.providers;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ExpoProgramItemProvider extends BaseProvider {

    public ExpoProgramItemProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** True when the exposition has at least one published program item. */
    public boolean hasExpoProgramItems(long expoId) {
        return DatabaseUtils.queryNumEntries(mDb, "ExpoProgramItems",
                "exposition_id = ? AND published = 1", new String[]{String.valueOf(expoId)}) > 0;
    }
}
