package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One ManagerMeets row with its visitor from CodeUserProfiles. The visitor getters return null
 * when there is no visitor row.
 */
public class MeetCard {

    private final long mId;
    private final String mMeetNum;
    private final long mDate;
    private final CodeUserProfile mVisitor;

    public MeetCard(Cursor meetCursor, CodeUserProfile visitorOrNull) {
        mId = meetCursor.getLong(meetCursor.getColumnIndexOrThrow("_id"));
        mMeetNum = meetCursor.getString(meetCursor.getColumnIndexOrThrow("meet_num"));
        mDate = meetCursor.getLong(meetCursor.getColumnIndexOrThrow("date"));
        mVisitor = visitorOrNull;
    }

    public long getId() {
        return mId;
    }

    public String getMeetNum() {
        return mMeetNum;
    }

    public long getDate() {
        return mDate;
    }

    public String getVisitorFullName() {
        return mVisitor == null ? null : mVisitor.getFullName();
    }

    public String getVisitorCompany() {
        return mVisitor == null ? null : mVisitor.getCompany();
    }

    public String getVisitorPost() {
        return mVisitor == null ? null : mVisitor.getPost();
    }
}
