package com.dranomex.leader.parkzoo.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.parkzoo.helpers.DranomexDatabaseOpenHelper;

/**
 * Holds the open database of one user, the file "&lt;guid&gt;.sqlite".
 */
public class DatabaseManager {

    private static DatabaseManager sInstance;

    private final Context mContext;
    private final String mUserGuid;
    private final DranomexDatabaseOpenHelper mOpenHelper;

    private DatabaseManager(Context context, String userGuid) {
        mContext = context;
        mUserGuid = userGuid;
        mOpenHelper = new DranomexDatabaseOpenHelper(context, userGuid);
    }

    /**
     * Another user's guid closes the database held so far and opens that user's.
     */
    public static synchronized DatabaseManager getInstance(Context context, String userGuid) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext || !sInstance.mUserGuid.equals(userGuid)) {
            if (sInstance != null) {
                sInstance.mOpenHelper.close();
            }
            sInstance = new DatabaseManager(appContext, userGuid);
        }
        return sInstance;
    }

    public SQLiteDatabase getDb() {
        return mOpenHelper.getWritableDatabase();
    }

    /**
     * Closes and deletes this user's database file; the next getInstance opens a new one.
     */
    public static synchronized void deleteDatabase(Context context, String userGuid) {
        if (sInstance != null && sInstance.mUserGuid.equals(userGuid)) {
            sInstance.mOpenHelper.close();
            sInstance = null;
        }
        context.deleteDatabase(userGuid + ".sqlite");
    }
}
