/*
 * A gallery image with a URL and titles in two languages, plus one static query shared by the
 * company and exposition galleries.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * One CompGallery or ExpoGallery row.
 */
public class Gallery {

    private final String mUrl;
    private final String mTitle;
    private final String mTitleEn;

    Gallery(Cursor cursor) {
        mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        mTitleEn = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
    }

    /** The rows of table whose column is id, by _id. */
    static ArrayList<Gallery> select(SQLiteDatabase db, String table, String column, long id) {
        ArrayList<Gallery> gallery = new ArrayList<>();
        // column is joined into the SQL text, so it must be a column name from code; only id is
        // bound. Example: ExpoGallery, expo_id and 5 give "expo_id = ?" with the argument "5".
        try (Cursor cursor = db.query(table, null, column + " = ?",
                new String[]{String.valueOf(id)}, null, null, "_id")) {
            while (cursor.moveToNext())
                gallery.add(new Gallery(cursor));
        }
        return gallery;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle(String lang) {
        // Any language that isRussian rejects gets title_en.
        return BaseProvider.isRussian(lang) ? mTitle : mTitleEn;
    }
}
