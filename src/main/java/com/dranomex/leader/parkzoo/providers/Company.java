/*
 * Turns a Companies row into fixed fields, taking name, description and contacts from the columns
 * that BaseProvider.localizedColumn picks for the language. It pairs them with a mutable set of
 * exposition ids where the company is a favourite. That set is the only state that changes:
 * isFavorite reads it and toggleFavorite edits it, and neither touches the database.
 */
package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;

import java.util.HashSet;

/**
 * One Companies row, with the expositions in which the company is a favourite.
 */
public class Company {

    private final long mId;
    private final String mNameLocalized;
    private final String mDescriptionLocalized;
    private final String mContactsLocalized;
    private final String mLogo;
    private final String mWebsite;
    private final String mEmail;
    private final HashSet<Long> mFavoriteExpoIds;

    /**
     * The set is stored as passed, not copied, so the caller's set sees every later toggle.
     */
    Company(Cursor cursor, String language, HashSet<Long> favoriteExpoIds) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mNameLocalized = cursor.getString(cursor.getColumnIndexOrThrow(
                BaseProvider.localizedColumn("name", language)));
        mDescriptionLocalized = cursor.getString(cursor.getColumnIndexOrThrow(
                BaseProvider.localizedColumn("description", language)));
        mContactsLocalized = cursor.getString(cursor.getColumnIndexOrThrow(
                BaseProvider.localizedColumn("contacts", language)));
        mLogo = cursor.getString(cursor.getColumnIndexOrThrow("logo"));
        mWebsite = cursor.getString(cursor.getColumnIndexOrThrow("website"));
        mEmail = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        mFavoriteExpoIds = favoriteExpoIds;
    }

    public long getId() {
        return mId;
    }

    public String getNameLocalized() {
        return mNameLocalized;
    }

    public String getDescriptionLocalized() {
        return mDescriptionLocalized;
    }

    public String getContactsLocalized() {
        return mContactsLocalized;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * The long is boxed to Long, which matches the set's elements, so contains compares values.
     */
    public boolean isFavorite(long expoId) {
        return mFavoriteExpoIds.contains(expoId);
    }

    /** Flips the favourite state for expoId in memory only; FavCompProvider stores the row. */
    public void toggleFavorite(long expoId) {
        // HashSet.remove returns false when the id was absent, so a single call sets the
        // direction: with 7 absent, remove gives false and 7 is added; the next call removes 7 and
        // adds nothing.
        if (!mFavoriteExpoIds.remove(expoId))
            mFavoriteExpoIds.add(expoId);
    }
}
