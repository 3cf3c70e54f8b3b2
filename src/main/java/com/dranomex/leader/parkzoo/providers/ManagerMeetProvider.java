package com.dranomex.leader.parkzoo.providers;

import android.database.sqlite.SQLiteDatabase;

public class ManagerMeetProvider {
    public ManagerMeetProvider(SQLiteDatabase db, String language) {
    }

    public void insertNewMeet(long expositionId, String code) {
    }
}
