/*
 * Reads the message texts attached to one meet from ManagerMeetsExt.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ManagerMeetExtProvider extends BaseProvider {

    public ManagerMeetExtProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The msg texts of the meet's ManagerMeetsExt rows not in trash, oldest first. */
    public ArrayList<String> selectMessages(long meetId) {
        ArrayList<String> messages = new ArrayList<>();
        // IFNULL treats a NULL trash as 0. Rows with a NULL msg are dropped, so the list holds no
        // nulls. date_created sorts ascending.
        try (Cursor cursor = mDb.rawQuery("SELECT msg FROM ManagerMeetsExt WHERE internal_meet_id = ? AND IFNULL(trash, 0) = 0"
                + " AND msg IS NOT NULL ORDER BY date_created", new String[]{String.valueOf(meetId)})) {
            while (cursor.moveToNext()) {
                // msg is the only column selected, so its index is the same on every row.
                messages.add(cursor.getString(cursor.getColumnIndexOrThrow("msg")));
            }
        }
        return messages;
    }
}
