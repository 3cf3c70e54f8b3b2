package com.dranomex.leader.parkzoo.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * ManagerMeets rows as MeetCards, each with its visitor: the CodeUserProfiles row of the meet's
 * exposition whose code is the meet number.
 */
public class ManagerMeetProvider extends BaseProvider {

    private static final String SELECT_CARDS = "SELECT m.*, c.code, c.full_name, c.post, c.company FROM ManagerMeets m"
            + " LEFT JOIN CodeUserProfiles c ON c.expo_id = m.exposition_id AND c.code = m.meet_num";

    public ManagerMeetProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** A meet made on the device from a badge code; created_local marks it for upload. */
    public void insertNewMeet(long expositionId, String code) {
        ContentValues values = new ContentValues();
        values.put("exposition_id", expositionId);
        values.put("meet_num", code);
        values.put("date", System.currentTimeMillis());
        values.put("in_update", 0);
        values.put("is_archived", 0);
        values.put("created_local", 1);
        values.put("trash", 0);
        mDb.insert("ManagerMeets", null, values);
    }

    /** The exposition's meets not in trash, newest first, whose number or visitor contains search. */
    public ArrayList<MeetCard> selectMeetCards(long expositionId, String search) {
        String like = "%" + search + "%";
        return selectCards(" WHERE m.exposition_id = ? AND IFNULL(m.trash, 0) = 0 AND (IFNULL(m.meet_num, '') LIKE ?"
                        + " OR c.full_name LIKE ? OR c.post LIKE ? OR c.company LIKE ?) ORDER BY m.date DESC",
                new String[]{String.valueOf(expositionId), like, like, like, like});
    }

    public MeetCard select(long meetId) {
        ArrayList<MeetCard> cards = selectCards(" WHERE m._id = ?", new String[]{String.valueOf(meetId)});
        return cards.isEmpty() ? null : cards.get(0);
    }

    private ArrayList<MeetCard> selectCards(String where, String[] args) {
        ArrayList<MeetCard> cards = new ArrayList<>();
        try (Cursor cursor = mDb.rawQuery(SELECT_CARDS + where, args)) {
            while (cursor.moveToNext()) {
                boolean known = !cursor.isNull(cursor.getColumnIndexOrThrow("code"));
                cards.add(new MeetCard(cursor, known ? new CodeUserProfile(cursor) : null));
            }
        }
        return cards;
    }
}
