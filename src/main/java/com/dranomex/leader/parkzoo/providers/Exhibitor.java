package com.dranomex.leader.parkzoo.providers;

import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Exhibitors row. scheme_pos is a JSON object whose "scheme_id" names the map image the
 * exhibitor is drawn on; an optional "dop_island" object has its own scheme_id.
 */
public class Exhibitor {

    private final long mCompanyId;
    private final String mSchemePos;
    private final String mSpaceNumber;

    Exhibitor(Cursor cursor) {
        mCompanyId = cursor.getLong(cursor.getColumnIndexOrThrow("company_id"));
        mSchemePos = cursor.getString(cursor.getColumnIndexOrThrow("scheme_pos"));
        mSpaceNumber = cursor.getString(cursor.getColumnIndexOrThrow("space_number"));
    }

    public long getCompanyId() {
        return mCompanyId;
    }

    public String getSchemePos() {
        return mSchemePos;
    }

    public String getSpaceNumber() {
        return mSpaceNumber;
    }

    /** The scheme_id of scheme_pos; -1 when scheme_pos is empty, not JSON or lacks it. */
    public long getSchemeId() {
        if (TextUtils.isEmpty(mSchemePos))
            return -1;
        try {
            return new JSONObject(mSchemePos).optLong("scheme_id", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /** True when scheme_pos or its dop_island is placed on the image imageId. */
    public boolean shouldAddToMap(long imageId) {
        if (TextUtils.isEmpty(mSchemePos))
            return false;
        try {
            JSONObject schemePos = new JSONObject(mSchemePos);
            if (schemePos.optLong("scheme_id", -1) == imageId)
                return true;
            JSONObject island = schemePos.optJSONObject("dop_island");
            return island != null && island.optLong("scheme_id", -1) == imageId;
        } catch (JSONException e) {
            return false;
        }
    }
}
