package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Image type ids: 2 instruction, 3 driving directions, 4 layout.
 */
public class MobAppImageProvider extends BaseProvider {

    public MobAppImageProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The exposition's images of the type, by order_id. */
    public ArrayList<MobAppImage> selectByExpositionId(long expoId, long typeId) {
        ArrayList<MobAppImage> images = new ArrayList<>();
        try (Cursor cursor = mDb.query("MobAppImages", null, "exposition_id = ? AND type_id = ?",
                new String[]{String.valueOf(expoId), String.valueOf(typeId)},
                null, null, "order_id")) {
            while (cursor.moveToNext())
                images.add(new MobAppImage(cursor));
        }
        return images;
    }

    public boolean hasImages(long expoId, long typeId) {
        return DatabaseUtils.queryNumEntries(mDb, "MobAppImages", "exposition_id = ? AND type_id = ?",
                new String[]{String.valueOf(expoId), String.valueOf(typeId)}) > 0;
    }
}
