/*
 * Keeps one Expositions row in final fields and answers questions about it by language, choosing a
 * Russian column or its _en twin through BaseProvider.isRussian. Some getters turn NULL into "" so
 * callers get a non-null string; the others return the raw column, which may be null. File getters
 * map the names in driving_directions and layout_expo to files inside a folder for each
 * exposition, which getStorageDir creates when needed. The is_visitor flag also decides which chat
 * column getSupportChatLinks returns.
 */
package com.dranomex.leader.parkzoo.providers;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

/**
 * One Expositions row.
 */
public class Exposition {

    private final long mId;
    private final String mRubricators;
    private final String mVisitorCode;
    /**
     * Only 0 counts as available for manager; 1 or any other value does not, and that also selects
     * chat_visitor over chat_exhibitor.
     */
    private final int mIsVisitor;
    private final String mName;
    private final String mNameEn;
    private final String mDescription;
    private final String mDescriptionEn;
    private final String mDescHtml;
    private final long mDateStart;
    private final long mDateFinish;
    private final String mShortName;
    private final String mShortNameEn;
    private final String mAdditionalInfo;
    private final String mAdditionalInfoEn;
    private final String mContactInfo;
    private final String mContactInfoEn;
    private final String mDrivingDirections;
    private final String mLayoutRegions;
    private final String mLayoutExpo;
    private final String mChatVisitor;
    private final String mChatExhibitor;

    /**
     * Every column named here must be in the cursor, or getColumnIndexOrThrow throws;
     * ExpositionProvider.select queries with null columns, which returns them all.
     */
    Exposition(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mRubricators = cursor.getString(cursor.getColumnIndexOrThrow("rubricators"));
        mVisitorCode = cursor.getString(cursor.getColumnIndexOrThrow("visitor_code"));
        mIsVisitor = cursor.getInt(cursor.getColumnIndexOrThrow("is_visitor"));
        mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        mNameEn = cursor.getString(cursor.getColumnIndexOrThrow("name_en"));
        mDescription = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        mDescriptionEn = cursor.getString(cursor.getColumnIndexOrThrow("description_en"));
        mDescHtml = cursor.getString(cursor.getColumnIndexOrThrow("desc_html"));
        mDateStart = cursor.getLong(cursor.getColumnIndexOrThrow("date_start"));
        mDateFinish = cursor.getLong(cursor.getColumnIndexOrThrow("date_finish"));
        mShortName = cursor.getString(cursor.getColumnIndexOrThrow("short_name"));
        mShortNameEn = cursor.getString(cursor.getColumnIndexOrThrow("short_name_en"));
        mAdditionalInfo = cursor.getString(cursor.getColumnIndexOrThrow("additional_info"));
        mAdditionalInfoEn = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_en"));
        mContactInfo = cursor.getString(cursor.getColumnIndexOrThrow("contact_info"));
        mContactInfoEn = cursor.getString(cursor.getColumnIndexOrThrow("contact_info_en"));
        mDrivingDirections = cursor.getString(cursor.getColumnIndexOrThrow("driving_directions"));
        mLayoutRegions = cursor.getString(cursor.getColumnIndexOrThrow("layout_regions"));
        mLayoutExpo = cursor.getString(cursor.getColumnIndexOrThrow("layout_expo"));
        mChatVisitor = cursor.getString(cursor.getColumnIndexOrThrow("chat_visitor"));
        mChatExhibitor = cursor.getString(cursor.getColumnIndexOrThrow("chat_exhibitor"));
    }

    public long getId() {
        return mId;
    }

    /** Comma-separated directory ids; "" when the column is NULL. */
    public String getRubricators() {
        // The result is never null, so callers can split it without a check.
        return mRubricators == null ? "" : mRubricators;
    }

    public String getVisitorCode() {
        return mVisitorCode;
    }

    /**
     * True if either language has text, so getAdditionalInfo can still return "" for the current
     * language when only the other column is filled.
     */
    public boolean hasAdditionalInfo() {
        return !TextUtils.isEmpty(mAdditionalInfo) || !TextUtils.isEmpty(mAdditionalInfoEn);
    }

    public boolean hasContactInfo() {
        return !TextUtils.isEmpty(mContactInfo) || !TextUtils.isEmpty(mContactInfoEn);
    }

    /** True when is_visitor is 0 (a NULL column reads as 0). */
    public boolean isAvailableAsForManager() {
        return mIsVisitor == 0;
    }

    public String getShortName(String lang) {
        // Unlike getDescription, there is no null fallback here: a NULL short_name is returned as
        // null.
        return BaseProvider.isRussian(lang) ? mShortName : mShortNameEn;
    }

    public String getName(String lang) {
        return BaseProvider.isRussian(lang) ? mName : mNameEn;
    }

    public long getDateStart() {
        return mDateStart;
    }

    public long getDateFinish() {
        return mDateFinish;
    }

    /** For "ru" desc_html when present, else description; description_en otherwise; "" for NULL. */
    public String getDescription(String lang) {
        // Example for Russian: desc_html "" and description "Zoo" give "Zoo", while desc_html
        // "<p>Zoo</p>" wins over description. Any other language reads only description_en and
        // never desc_html.
        String description = !BaseProvider.isRussian(lang) ? mDescriptionEn
                : TextUtils.isEmpty(mDescHtml) ? mDescription : mDescHtml;
        return description == null ? "" : description;
    }

    /** The contact info for lang; "" when the column is NULL. */
    public String getContactInfo(String lang) {
        String contactInfo = BaseProvider.isRussian(lang) ? mContactInfo : mContactInfoEn;
        return contactInfo == null ? "" : contactInfo;
    }

    /** The support chat links, one a line: chat_exhibitor when available as for manager, else chat_visitor. */
    public String getSupportChatLinks() {
        // The chosen column is returned as it is; if it is NULL the result is null, with no
        // fallback to the other chat column.
        return isAvailableAsForManager() ? mChatExhibitor : mChatVisitor;
    }

    /** The additional info for lang; "" when the column is NULL. */
    public String getAdditionalInfo(String lang) {
        String additionalInfo = BaseProvider.isRussian(lang) ? mAdditionalInfo : mAdditionalInfoEn;
        return additionalInfo == null ? "" : additionalInfo;
    }

    public String getDrivingDirections() {
        return mDrivingDirections;
    }

    public File getDrivingDirectionsLocalFile(Context context) {
        // The name is BaseProvider.lastPathSegment of driving_directions inside the storage dir,
        // so calling this also creates the folder.
        return new File(getStorageDir(context), BaseProvider.lastPathSegment(mDrivingDirections));
    }

    public String getLayoutRegions() {
        return mLayoutRegions;
    }

    public String getLayoutExpo() {
        return mLayoutExpo;
    }

    public File getLayoutImageLocalFile(Context context) {
        // This gives the same path as the storage dir path plus getFilenameFromLayoutExpo, and it
        // also creates the folder.
        return new File(getStorageDir(context), BaseProvider.lastPathSegment(mLayoutExpo));
    }

    /** The folder "expo_<id>" under the app's files dir, created when missing. */
    public File getStorageDir(Context context) {
        // Keying the folder by _id keeps each exposition's files apart; for example, id 42 gives
        // files/expo_42.
        File dir = new File(context.getFilesDir(), "expo_" + mId);
        // mkdirs returns false both when the folder exists and when it cannot be made. The result
        // is ignored, so a failure shows up only when a file inside is used.
        dir.mkdirs();
        return dir;
    }

    /** "/" plus the last path segment of layout_expo, to append to the storage dir path. */
    public String getFilenameFromLayoutExpo() {
        // The leading "/" lets callers append this directly to getStorageDir(context).getPath().
        return "/" + BaseProvider.lastPathSegment(mLayoutExpo);
    }
}
