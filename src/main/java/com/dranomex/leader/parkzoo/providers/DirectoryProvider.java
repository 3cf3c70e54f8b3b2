package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Set;

public class DirectoryProvider extends BaseProvider {

    public DirectoryProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /** Returns null when no directory has this id. */
    public Directory select(long id) {
        try (Cursor cursor = mDb.query("Directories", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? new Directory(cursor) : null;
        }
    }

    /**
     * The children of parentId whose _id is in ids, sorted by the column orderBy, which must
     * come from code and not from user input.
     */
    public ArrayList<Directory> selectAllFromCategory(long parentId, String orderBy, Set<Long> ids) {
        ArrayList<Directory> directories = new ArrayList<>();
        if (ids.isEmpty())
            return directories;
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(parentId));
        String selection = "parent_id = ? AND " + inClause("_id", ids, args);
        try (Cursor cursor = mDb.query("Directories", null, selection,
                args.toArray(new String[0]), null, null, orderBy)) {
            while (cursor.moveToNext())
                directories.add(new Directory(cursor));
        }
        return directories;
    }
}
