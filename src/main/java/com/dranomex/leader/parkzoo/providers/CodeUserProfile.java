/*
 * Holds the full name, post and company read from one cursor row about the person behind a badge
 * code.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

/**
 * One CodeUserProfiles row: the visitor behind a badge code.
 */
public class CodeUserProfile {

    private final String mFullName;
    private final String mPost;
    private final String mCompany;

    /**
     * The cursor must already sit on a row with full_name, post and company, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public CodeUserProfile(Cursor cursor) {
        mFullName = cursor.getString(cursor.getColumnIndexOrThrow("full_name"));
        mPost = cursor.getString(cursor.getColumnIndexOrThrow("post"));
        mCompany = cursor.getString(cursor.getColumnIndexOrThrow("company"));
    }

    public String getFullName() {
        return mFullName;
    }

    public String getPost() {
        return mPost;
    }

    public String getCompany() {
        return mCompany;
    }
}
