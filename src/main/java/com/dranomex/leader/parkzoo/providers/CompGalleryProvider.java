package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CompGalleryProvider extends BaseProvider {

    public CompGalleryProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The company's gallery rows, by _id. */
    public ArrayList<Gallery> selectByCompId(long compId) {
        ArrayList<Gallery> gallery = new ArrayList<>();
        try (Cursor cursor = mDb.query("CompGallery", null, "comp_id = ?",
                new String[]{String.valueOf(compId)}, null, null, "_id")) {
            while (cursor.moveToNext())
                gallery.add(new Gallery(cursor));
        }
        return gallery;
    }
}
