/*
 * Lists one company's gallery by passing table CompGallery and column comp_id to Gallery.select.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CompGalleryProvider extends BaseProvider {

    public CompGalleryProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The company's gallery rows, by _id. */
    public ArrayList<Gallery> selectByCompId(long compId) {
        // A company with no rows gives an empty list.
        return Gallery.select(mDb, "CompGallery", "comp_id", compId);
    }
}
