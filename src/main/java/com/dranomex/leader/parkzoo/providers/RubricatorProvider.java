package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RubricatorProvider extends BaseProvider {

    public RubricatorProvider(SQLiteDatabase db, String language) {
        super(db, language);
    }

    /**
     * Maps each directory_pid among expositionRubricatorIds to the directory_ids the company has
     * under it. Pids without rows for the company are left out.
     */
    public HashMap<Long, HashSet<Long>> selectByCompanyId(long companyId, Set<Long> expositionRubricatorIds) {
        HashMap<Long, HashSet<Long>> rubricators = new HashMap<>();
        if (expositionRubricatorIds.isEmpty())
            return rubricators;
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(companyId));
        String selection = "company_id = ? AND " + inClause("directory_pid", expositionRubricatorIds, args);
        try (Cursor cursor = mDb.query("Rubricators", new String[]{"directory_pid", "directory_id"},
                selection, args.toArray(new String[0]), null, null, "_id")) {
            int pidIndex = cursor.getColumnIndexOrThrow("directory_pid");
            int idIndex = cursor.getColumnIndexOrThrow("directory_id");
            while (cursor.moveToNext()) {
                long pid = cursor.getLong(pidIndex);
                HashSet<Long> directoryIds = rubricators.get(pid);
                if (directoryIds == null) {
                    directoryIds = new HashSet<>();
                    rubricators.put(pid, directoryIds);
                }
                directoryIds.add(cursor.getLong(idIndex));
            }
        }
        return rubricators;
    }
}
