/*
 * Lets a secondary screen show the app's bottom navigation bar and its floating button without
 * navigating anywhere itself. Each tap packs the choice into a result intent, returns RESULT_OK
 * and closes this screen, so the calling activity acts on the choice.
 */
package com.dranomex.leader.parkzoo;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomNavBarActivity extends LocalizedActivity {

    protected void setupBottomNavBar(Exposition currentExpo, DatabaseManager dbManager, BottomNavigationView bottomNavigationView, FloatingActionButton fab, int selectedItemId) {
        MainActivity.setupBottomNavigationItems(currentExpo, dbManager, this, bottomNavigationView);
        // The item is selected before the listener is attached, so this initial selection cannot
        // fire the listener and close the screen at once.
        bottomNavigationView.setSelectedItemId(selectedItemId);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                Intent intent = new Intent();
                intent.putExtra("bottom_item_id", menuItem.getItemId());
                BottomNavBarActivity.this.setResult(RESULT_OK, intent);
                BottomNavBarActivity.this.finish();
                // Returning false keeps the tapped item from showing as selected, which is fine
                // because the screen is closing anyway.
                return false;
            }
        });
        // Looked up in this activity's own layout, so every subclass layout must contain a view
        // with this id or the next call fails with a NullPointerException.
        ImageButton fabImageButton = findViewById(R.id.fabImageButton);
        fabImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This result sets a boolean flag instead of the bottom_item_id extra used by the
                // tab listener.
                intent.putExtra("create_new_meet", true);
                BottomNavBarActivity.this.setResult(RESULT_OK, intent);
                BottomNavBarActivity.this.finish();
            }
        });
    }

}
