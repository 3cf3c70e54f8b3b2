package com.dranomex.leader.parkzoo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dranomex.leader.parkzoo.R;

import java.util.Locale;

/**
 * The app's settings, kept in the default shared preferences: the desired language, the current
 * exposition, the user's guid and the API server's address.
 */
public class AuxManager {

    private static final String API_HOST_KEY = "api_host";
    private static final String DESIRED_LANGUAGE_KEY = "desired_language";
    private static final String CURRENT_EXPOSITION_KEY = "current_exposition_id";
    private static final String USER_GUID_KEY = "user_guid";

    private static AuxManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private AuxManager(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized AuxManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new AuxManager(appContext);
        }
        return sInstance;
    }

    /**
     * "ru" or "en": the stored choice, else "ru" on a Russian device and "en" on any other.
     */
    public String getDesiredLanguage() {
        String defaultLanguage = "ru".equals(Locale.getDefault().getLanguage()) ? "ru" : "en";
        return mPreferences.getString(DESIRED_LANGUAGE_KEY, defaultLanguage);
    }

    public void setDesiredLanguage(String language) {
        mPreferences.edit().putString(DESIRED_LANGUAGE_KEY, language).apply();
    }

    public String getApiHost() {
        return mPreferences.getString(API_HOST_KEY, mContext.getString(R.string.default_api_host));
    }

    /**
     * -1 when no exposition is chosen yet.
     */
    public long getCurrentExpositionId() {
        return mPreferences.getLong(CURRENT_EXPOSITION_KEY, -1);
    }

    public void setCurrentExpositionId(long expositionId) {
        mPreferences.edit().putLong(CURRENT_EXPOSITION_KEY, expositionId).apply();
    }

    public String getUserGuid() {
        return mPreferences.getString(USER_GUID_KEY, null);
    }

    public void setUserGuid(String userGuid) {
        mPreferences.edit().putString(USER_GUID_KEY, userGuid).apply();
    }
}
