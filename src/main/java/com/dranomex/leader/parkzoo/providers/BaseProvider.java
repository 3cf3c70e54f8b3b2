package com.dranomex.leader.parkzoo.providers;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Set;

/**
 * Holds the database and language every provider is built with. Language "ru" reads the
 * unsuffixed columns; every other language reads the "_en" ones.
 */
abstract class BaseProvider {

    protected final SQLiteDatabase mDb;
    protected final String mLanguage;

    BaseProvider(SQLiteDatabase db, String language) {
        mDb = db;
        mLanguage = language;
    }

    static boolean isRussian(String language) {
        return "ru".equals(language);
    }

    /** Returns column for "ru" and column + "_en" for every other language. */
    static String localizedColumn(String column, String language) {
        return isRussian(language) ? column : column + "_en";
    }

    /** The part of path after its last '/', or "" for null. */
    static String lastPathSegment(String path) {
        if (path == null)
            return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Builds "column IN (?, ...)" with one placeholder per id and appends the ids to args. */
    static String inClause(String column, Set<Long> ids, ArrayList<String> args) {
        StringBuilder clause = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Long id : ids) {
            if (!first)
                clause.append(", ");
            clause.append('?');
            args.add(String.valueOf(id));
            first = false;
        }
        return clause.append(')').toString();
    }
}
