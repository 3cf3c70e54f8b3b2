/*
 * Checks DranomexDatabaseOpenHelper's three paths on files in the app's databases folder: a new
 * file gets 28 tables at version 79, a version 78 file is changed in place and keeps its rows, and
 * a file at version 50 is rebuilt empty.
 */
package com.dranomex.leader.parkzoo.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DranomexDatabaseOpenHelperTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    private static long count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private static long tableCount(SQLiteDatabase db) {
        // The two excluded tables are made by Android and SQLite themselves, so the count covers
        // only the schema's own tables.
        return count(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')");
    }

    /** A file at the given version holding one Expositions row of the 78 schema. */
    private void writeOldFile(String name, int version) {
        // The helper given "old78" reads this row back, so it opens the name plus .sqlite in this
        // same folder.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(name + ".sqlite"), null);
        db.execSQL("CREATE TABLE Expositions (_id INTEGER PRIMARY KEY, name TEXT, contact_info TEXT)");
        db.execSQL("INSERT INTO Expositions (_id, name) VALUES (7, 'Kept')");
        db.setVersion(version);
        db.close();
    }

    @Test
    public void createsEveryTable() {
        SQLiteDatabase db = new DranomexDatabaseOpenHelper(mContext, "fresh").getWritableDatabase();

        assertEquals(28, tableCount(db));
        assertEquals(79, db.getVersion());
    }

    @Test
    public void migratesFrom78InPlaceKeepingRows() {
        // Opening by path does not create the databases folder, so it is made first; "x" only
        // serves to find that folder.
        mContext.getDatabasePath("x").getParentFile().mkdirs();
        writeOldFile("old78", 78);

        SQLiteDatabase db = new DranomexDatabaseOpenHelper(mContext, "old78").getWritableDatabase();

        try (Cursor cursor = db.rawQuery("SELECT name, additional_info, additional_info_en FROM Expositions", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Kept", cursor.getString(0));
            assertTrue(cursor.isNull(1));
        }
        // Upgrading from 78 adds the two columns, read as null, and creates no other table,
        // leaving one.
        assertEquals(1, tableCount(db));
    }

    @Test
    public void rebuildsFromAnUnlistedVersion() {
        mContext.getDatabasePath("x").getParentFile().mkdirs();
        writeOldFile("old50", 50);

        SQLiteDatabase db = new DranomexDatabaseOpenHelper(mContext, "old50").getWritableDatabase();

        assertEquals(0, count(db, "SELECT count(*) FROM Expositions"));
        assertEquals(28, tableCount(db));
    }
}
