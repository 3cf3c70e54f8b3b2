/*
 * Edits the user's profile stored in the local per-user database. The form is filled from the
 * stored values; Save collects the trimmed inputs, writes them through ProfileProvider and closes
 * the screen.
 */
package com.dranomex.leader.parkzoo;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dranomex.leader.parkzoo.providers.ProfileProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

/**
 * The user's Profiles row as a form, saved on this device.
 */
public class ProfileActivity extends LocalizedActivity {

    /**
     * COLUMNS and EDIT_TEXT_IDS are parallel arrays in which index i pairs a database column with
     * its field; for example, index 5 binds email to emailEditText. Both must keep the same length
     * and order.
     */
    private static final String[] COLUMNS = {"firstname", "secondname", "lastname", "company", "post",
            "email", "mobile_phone", "phone", "city"};
    private static final int[] EDIT_TEXT_IDS = {R.id.firstnameEditText, R.id.secondnameEditText,
            R.id.lastnameEditText, R.id.companyEditText, R.id.postEditText, R.id.emailEditText,
            R.id.mobilePhoneEditText, R.id.phoneEditText, R.id.cityEditText};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle(R.string.main_menu_item_account);
        final String userGuid = mUserProfile.getUserGuid();
        final ProfileProvider profileProvider = new ProfileProvider(DatabaseManager.getInstance(this, userGuid).getDb(),
                AuxManager.getInstance(this).getDesiredLanguage());
        // Each column is read as a string; a missing or null value leaves its field empty.
        ContentValues profile = profileProvider.select(userGuid);
        for (int i = 0; i < COLUMNS.length; i++) {
            ((EditText) findViewById(EDIT_TEXT_IDS[i])).setText(profile.getAsString(COLUMNS[i]));
        }
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ContentValues holding all nine columns, so save always receives every
                // field, including empty ones.
                ContentValues person = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    person.put(COLUMNS[i], ((EditText) findViewById(EDIT_TEXT_IDS[i])).getText().toString().trim());
                }
                // Uses the GUID captured at creation, so the row saved is the same row that was
                // loaded.
                profileProvider.save(userGuid, person);
                // finish() returns to the calling screen straight after the write.
                finish();
            }
        });
    }
}
