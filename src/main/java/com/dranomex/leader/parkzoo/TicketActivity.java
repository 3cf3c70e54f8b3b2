/*
 * Shows the ticket screen for one exposition. It loads the exposition by the "expoId" intent extra
 * in the desired language, fills in the exposition's name and visitor code, and sets up the shared
 * bottom navigation bar with the navigation menu item selected.
 */
package com.dranomex.leader.parkzoo;

import android.os.Bundle;
import android.widget.TextView;

import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

/**
 * The exposition's name and the visitor code to show at the entrance.
 */
public class TicketActivity extends BottomNavBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        setTitle(R.string.main_menu_item_ticket);
        String language = AuxManager.getInstance(this).getDesiredLanguage();
        DatabaseManager databaseManager = DatabaseManager.getInstance(this, mUserProfile.getUserGuid());
        // If the "expoId" extra is missing, the id is -1.
        Exposition exposition = new ExpositionProvider(databaseManager.getDb(), language).select(getIntent().getLongExtra("expoId", -1));
        ((TextView) findViewById(R.id.expositionNameTextView)).setText(exposition.getName(language));
        ((TextView) findViewById(R.id.visitorCodeTextView)).setText(exposition.getVisitorCode());
        // This must come after setContentView, because the navigation view is looked up in that
        // layout.
        setupBottomNavBar(exposition, databaseManager, findViewById(R.id.bottomNavigationView), null, R.id.navigation_menu);
    }
}
