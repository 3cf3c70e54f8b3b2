/*
 * Base for the app's screens. It wraps the base context in a configuration carrying the locale
 * from AuxManager, so resources resolve in the chosen language, and it loads the UserProfile
 * before any subclass code in onCreate runs.
 */
package com.dranomex.leader.parkzoo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.AuxManager;

import java.util.Locale;

/**
 * Runs every screen in the desired language and gives it the device's user.
 */
public class LocalizedActivity extends AppCompatActivity {

    protected UserProfile mUserProfile;

    @Override
    protected void attachBaseContext(Context base) {
        // The new configuration is a copy of the current one, so only the locale differs from the
        // device settings.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(AuxManager.getInstance(base).getDesiredLanguage()));
        // This must happen before the activity reads any resources. A language change therefore
        // only takes effect for activities created afterwards, which is why MainActivity calls
        // recreate() after changing it.
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, so subclasses can use mUserProfile immediately after
        // calling super.
        mUserProfile = UserProfile.load(this);
        super.onCreate(savedInstanceState);
    }
}
