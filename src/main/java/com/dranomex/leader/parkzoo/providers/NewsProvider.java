package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * News of an exposition in this provider's language: lang "ru", else "en".
 */
public class NewsProvider extends BaseProvider {

    private static final String SELECTION = "exposition_id = ? AND lang = ?";

    public NewsProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    private String[] selectionArgs(long expoId) {
        return new String[]{String.valueOf(expoId), isRussian(mLanguage) ? "ru" : "en"};
    }

    public boolean hasNewsForExposition(long expoId) {
        return DatabaseUtils.queryNumEntries(mDb, "News", SELECTION, selectionArgs(expoId)) > 0;
    }

    /** Newest first. */
    public ArrayList<News> selectByExpositionId(long expoId) {
        ArrayList<News> news = new ArrayList<>();
        try (Cursor cursor = mDb.query("News", null, SELECTION, selectionArgs(expoId),
                null, null, "publish_up DESC, _id DESC")) {
            while (cursor.moveToNext())
                news.add(new News(cursor));
        }
        return news;
    }
}
