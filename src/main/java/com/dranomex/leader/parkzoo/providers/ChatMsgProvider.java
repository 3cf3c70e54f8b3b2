/*
 * Reads ChatMsg rows of an exposition or by id, and sets a message's read flag, through the
 * SQLiteDatabase kept by BaseProvider. Each read turns cursor rows into ChatMsg objects, and
 * try-with-resources closes the cursor even when a constructor throws.
 */
package com.dranomex.leader.parkzoo.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChatMsgProvider extends BaseProvider {

    public ChatMsgProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** The exposition's messages, newest first. */
    public ArrayList<ChatMsg> selectByExpositionId(long expoId) {
        ArrayList<ChatMsg> chatMsgs = new ArrayList<>();
        // The id is bound as a string argument, not spliced into the SQL. An exposition with no
        // rows yields an empty list, not null.
        try (Cursor cursor = mDb.query("ChatMsg", null, "expoId = ?",
                new String[]{String.valueOf(expoId)}, null, null, "sent DESC")) {
            while (cursor.moveToNext())
                chatMsgs.add(new ChatMsg(cursor));
        }
        return chatMsgs;
    }

    /** Returns null when no message has this id. */
    public ChatMsg select(long id) {
        try (Cursor cursor = mDb.query("ChatMsg", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // moveToFirst is false on an empty cursor, which gives null; if several rows matched,
            // only the first would be read.
            return cursor.moveToFirst() ? new ChatMsg(cursor) : null;
        }
    }

    public void markRead(long id) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // An id with no row updates zero rows and raises nothing.
        mDb.update("ChatMsg", values, "_id = ?", new String[]{String.valueOf(id)});
    }
}
