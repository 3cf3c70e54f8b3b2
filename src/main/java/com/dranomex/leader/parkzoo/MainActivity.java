/*
 * Hosts the app's main screens. It picks a current exposition from the local database, fills the
 * single fragment container according to the bottom navigation, and opens the secondary screens
 * and dialogs that fragments ask for. Bottom items reset the fragment back stack, while detail
 * fragments are pushed onto it. When no exposition is stored yet, it starts ServiceDranomexApi and
 * waits for its sync-completed broadcast, then picks an exposition and shows its menu. The current
 * exposition, language and user GUID persist through AuxManager.
 */
package com.dranomex.leader.parkzoo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranomex.leader.parkzoo.fragments.AdditionalInfoFragment;
import com.dranomex.leader.parkzoo.fragments.ExhibitorsFragment;
import com.dranomex.leader.parkzoo.fragments.ExpoProgramFragment;
import com.dranomex.leader.parkzoo.fragments.ExpositionFragment;
import com.dranomex.leader.parkzoo.fragments.ExpositionMapFragment;
import com.dranomex.leader.parkzoo.fragments.GalleryFragment;
import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.fragments.MeetsFragment;
import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.providers.ManagerMeetProvider;
import com.dranomex.leader.parkzoo.service.ServiceDranomexApi;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

/**
 * The launcher: the current exposition's screens in one fragment area, the bottom bar and the
 * new-meet button.
 */
public class MainActivity extends LocalizedActivity implements ExpositionFragment.MainFragmentInterface {

    private DatabaseManager mDatabaseManager;
    private AuxManager mAuxManager;
    /**
     * -1 means no exposition is on the device yet; in that state showBottomItem and
     * showNewMeetDialog do nothing.
     */
    private long mExpositionId = -1;
    private BottomNavigationView mBottomNavigationView;
    private EditText mSearchEditText;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it fires for as long as this
     * activity exists, including while it is in the background.
     */
    private final BroadcastReceiver mSyncCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSyncCompleted();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSearchEditText = findViewById(R.id.searchEditText);
        mBottomNavigationView = findViewById(R.id.bottomNavigationView);
        mAuxManager = AuxManager.getInstance(this);
        // Opens the database for the GUID that LocalizedActivity loaded, which is why
        // super.onCreate comes first.
        mDatabaseManager = DatabaseManager.getInstance(this, mUserProfile.getUserGuid());

        // LocalBroadcastManager keeps the broadcast inside this process; the action is the one
        // ServiceDranomexApi defines for a finished sync.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncCompletedReceiver,
                new IntentFilter(ServiceDranomexApi.ACTION_SYNC_COMPLETED));

        // When no exposition is chosen, showBottomItem returns false, and the bar then does not
        // mark the tapped item as selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return showBottomItem(item.getItemId());
            }
        });
        findViewById(R.id.fabImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewMeetDialog();
            }
        });

        // With no exposition yet, only the menu item stays visible and a full sync is started;
        // mSyncCompletedReceiver completes the setup once the data arrives.
        mExpositionId = pickCurrentExposition();
        if (mExpositionId < 0) {
            // Called with -1, so the exposition-only items are hidden unless the database happens
            // to hold a row with that id.
            setupBottomNavigationItems(mExpositionId, mDatabaseManager, this, mBottomNavigationView);
            startService(new Intent(this, ServiceDranomexApi.class));
        } else {
            bindExposition();
            // After a configuration change the fragment manager restores the previous fragment, so
            // the menu item is selected only on a fresh start.
            if (savedInstanceState == null) {
                setBottomMenuItem(R.id.navigation_menu);
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncCompletedReceiver);
        super.onDestroy();
    }

    /**
     * The stored current exposition while it exists, else the first available one; -1 when there
     * is none yet.
     */
    private long pickCurrentExposition() {
        ExpositionProvider expositionProvider = new ExpositionProvider(mDatabaseManager.getDb(), mAuxManager.getDesiredLanguage());
        long expositionId = mAuxManager.getCurrentExpositionId();
        if (expositionId >= 0 && expositionProvider.select(expositionId) != null) {
            return expositionId;
        }
        ArrayList<Integer> expositionIds = expositionProvider.selectAvailableExpositionIds();
        if (expositionIds.isEmpty()) {
            return -1;
        }
        // The fallback is saved so later launches reuse it. It is the first id in the provider's
        // order: for example, ids [12, 7] make 12 the current exposition.
        mAuxManager.setCurrentExpositionId(expositionIds.get(0));
        return expositionIds.get(0);
    }

    /**
     * Used when the exposition changes while the app runs. Unlike onCreate, it always selects the
     * menu item, which replaces whatever fragment was shown.
     */
    private void showExposition() {
        bindExposition();
        setBottomMenuItem(R.id.navigation_menu);
    }

    private void bindExposition() {
        // Precondition: mExpositionId names an exposition in the database, because select's result
        // is used directly. Callers set the id from pickCurrentExposition or from the list of
        // available ids.
        Exposition exposition = new ExpositionProvider(mDatabaseManager.getDb(), mAuxManager.getDesiredLanguage()).select(mExpositionId);
        getSupportActionBar().setTitle(exposition.getShortName(mAuxManager.getDesiredLanguage()));
        setupBottomNavigationItems(exposition, mDatabaseManager, this, mBottomNavigationView);
    }

    private void onSyncCompleted() {
        // If there is no current exposition, or the sync removed it, a new one is picked. If none
        // remains, the id becomes -1 and the screen keeps its current content.
        if (mExpositionId < 0 || new ExpositionProvider(mDatabaseManager.getDb(), mAuxManager.getDesiredLanguage()).select(mExpositionId) == null) {
            mExpositionId = pickCurrentExposition();
            if (mExpositionId >= 0) {
                showExposition();
            }
            return;
        }
        // Otherwise only the two fragments that display synced data are told to refresh; any other
        // fragment keeps its contents until it is rebuilt.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof MainMenuFragment) {
            ((MainMenuFragment) fragment).onSyncCompleted();
        } else if (fragment instanceof AdditionalInfoFragment) {
            ((AdditionalInfoFragment) fragment).onSyncCompleted();
        }
    }

    /**
     * Looks up the exposition by id and delegates to the other overload; it is static and takes
     * the activity and view as parameters, so it needs no MainActivity state.
     */
    public static void setupBottomNavigationItems(long expositionId, DatabaseManager databaseManager, Activity activity, BottomNavigationView bottomNavigationView) {
        Exposition exposition = new ExpositionProvider(databaseManager.getDb(),
                AuxManager.getInstance(activity).getDesiredLanguage()).select(expositionId);
        setupBottomNavigationItems(exposition, databaseManager, activity, bottomNavigationView);
    }

    /**
     * The exposition's screens are offered only once its data is on the device.
     */
    public static void setupBottomNavigationItems(Exposition exposition, DatabaseManager databaseManager, Activity activity, BottomNavigationView bottomNavigationView) {
        // Only the exhibitors, meets and favorites items are toggled, so the menu item always
        // stays visible.
        boolean hasExposition = exposition != null;
        bottomNavigationView.getMenu().findItem(R.id.navigation_exhibitors).setVisible(hasExposition);
        bottomNavigationView.getMenu().findItem(R.id.navigation_meets).setVisible(hasExposition);
        bottomNavigationView.getMenu().findItem(R.id.navigation_favorites).setVisible(hasExposition);
    }

    /**
     * Selects the bottom item, which shows its screen.
     */
    public void setBottomMenuItem(int itemId) {
        // When the item is already selected, the screen is rebuilt by a direct call instead of
        // through the bar, which also drops any detail fragments stacked on top of it.
        if (mBottomNavigationView.getSelectedItemId() == itemId) {
            showBottomItem(itemId);
        } else {
            mBottomNavigationView.setSelectedItemId(itemId);
        }
    }

    private boolean showBottomItem(int itemId) {
        if (mExpositionId < 0) {
            return false;
        }
        // Pops every fragment pushed with addToBackStack, so a bottom item always starts from its
        // root screen and Back never returns to another tab's detail screens.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (itemId == R.id.navigation_exhibitors) {
            showFragment(ExhibitorsFragment.newInstance(mExpositionId, false), false);
        } else if (itemId == R.id.navigation_favorites) {
            showFragment(ExhibitorsFragment.newInstance(mExpositionId, true), false);
        } else if (itemId == R.id.navigation_meets) {
            showFragment(MeetsFragment.newInstance(mExpositionId), false);
        } else {
            // Any other id, including navigation_menu, falls back to the main menu.
            showFragment(MainMenuFragment.newInstance(mExpositionId), false);
        }
        return true;
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        // Every new fragment starts with the search field hidden and emptied; a fragment that
        // needs search turns it on again through setSearchVisibility.
        setSearchVisibility(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment);
        // Detail screens are stacked so that Back or Up returns to the screen below; bottom-item
        // root screens are not stacked.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops one detail fragment; with an empty back stack nothing happens and the activity
        // stays open.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public String getUserGUID() {
        return mUserProfile.getUserGuid();
    }

    @Override
    public void setSearchVisibility(boolean visible) {
        // The text is cleared on every toggle, so a reopened search field always starts empty.
        mSearchEditText.setText("");
        mSearchEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 901: the ticket screen MainMenuFragment starts; results of screens a fragment started go to that fragment.
        if (requestCode == 901 && resultCode == RESULT_OK && data != null) {
            processNavigationResult(data);
        }
    }

    /**
     * Acts on what a screen opened for a result returned with RESULT_OK: bottom_item_id,
     * map_exhibitor_id or create_new_meet.
     */
    public void processNavigationResult(Intent data) {
        // The extras are checked in order and only the first one present acts: for example, a
        // result carrying both bottom_item_id and create_new_meet only switches the tab.
        if (data.hasExtra("bottom_item_id")) {
            setBottomMenuItem(data.getIntExtra("bottom_item_id", R.id.navigation_menu));
        } else if (data.hasExtra("map_exhibitor_id")) {
            // Pushes the map with showLayoutFirst true and the returned exhibitor id; the last
            // argument is -1, as in showMapFragment.
            showFragment(ExpositionMapFragment.newInstance(mExpositionId, true, data.getLongExtra("map_exhibitor_id", -1), -1), true);
        } else if (data.getBooleanExtra("create_new_meet", false)) {
            showNewMeetDialog();
        }
    }

    public void showMapFragment(boolean showLayoutFirst) {
        // Passes -1 for both ids, so unlike a navigation result, no exhibitor is targeted; the
        // caller decides whether the layout comes first.
        showFragment(ExpositionMapFragment.newInstance(mExpositionId, showLayoutFirst, -1, -1), true);
    }

    public void showAdditionalInfoFragment() {
        showFragment(AdditionalInfoFragment.newInstance(mExpositionId), true);
    }

    public void showInfoFragment() {
        showFragment(ExpositionFragment.newInstance(mExpositionId, ExpositionFragment.MODE_DESCRIPTION), true);
    }

    public void showOrgContactsFragment() {
        showFragment(ExpositionFragment.newInstance(mExpositionId, ExpositionFragment.MODE_CONTACTS), true);
    }

    public void showBusinessProgram() {
        showFragment(ExpoProgramFragment.newInstance(mExpositionId), true);
    }

    public void showGalleryFragment() {
        showFragment(GalleryFragment.newInstance(mExpositionId), true);
    }

    public void showNewsActivity() {
        startActivity(new Intent(this, NewsActivity.class).putExtra(NewsActivity.EXPOSITION_ID_KEY, mExpositionId));
    }

    /**
     * The exposition's instruction images (type 2) in the picture viewer.
     */
    public void showInstruction() {
        // The type is passed as a long so that getLongExtra in ImageUrlActivity reads 2 rather
        // than its default.
        startActivity(new Intent(this, ImageUrlActivity.class)
                .putExtra(ImageUrlActivity.EXPOSITION_ID_KEY, mExpositionId)
                .putExtra(ImageUrlActivity.IMAGE_TYPE_ID_KEY, 2L)
                .putExtra("title", getString(R.string.main_menu_item_education))
                .putExtra("userGuid", mUserProfile.getUserGuid()));
    }

    public void showStreamingActivity(long broadcastId) {
        startActivity(new Intent(this, StreamingActivity.class).putExtra(StreamingActivity.BROADCAST_ID_KEY, broadcastId));
    }

    public void showProfileActivity() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    /**
     * A choice among the available expositions; the chosen one becomes current and its menu shows.
     */
    public void showExpositionsActivity() {
        String language = mAuxManager.getDesiredLanguage();
        ExpositionProvider expositionProvider = new ExpositionProvider(mDatabaseManager.getDb(), language);
        // Kept final so the click listener can turn the chosen row index back into an id; names
        // and ids share the same order.
        final ArrayList<Integer> expositionIds = expositionProvider.selectAvailableExpositionIds();
        String[] names = new String[expositionIds.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = expositionProvider.select(expositionIds.get(i)).getShortName(language);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_menu_item_expositions)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index into names: for example, tapping the second row
                        // selects expositionIds.get(1).
                        mExpositionId = expositionIds.get(which);
                        // Persisted before the screen is rebuilt, so the choice survives a
                        // restart.
                        mAuxManager.setCurrentExpositionId(mExpositionId);
                        showExposition();
                    }
                })
                .show();
    }

    /**
     * The activation code goes to the API server, which answers whether it is accepted.
     */
    public void showOnlyPromocodeDialog() {
        final EditText codeEditText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_menu_item_activation_code)
                .setView(codeEditText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server's reply arrives through AnswerListener and is shown unchanged
                        // in a second dialog.
                        ServiceDranomexApi.sendActivationCode(MainActivity.this, codeEditText.getText().toString(),
                                new ServiceDranomexApi.AnswerListener() {
                                    @Override
                                    public void onAnswer(String answer) {
                                        new AlertDialog.Builder(MainActivity.this)
                                                .setTitle(R.string.main_menu_item_activation_code)
                                                .setMessage(answer)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .show();
                                    }
                                });
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showLanguageDialog() {
        // Row i of R.array.languages selects languages[i], so both lists must name the same
        // languages in the same order.
        final String[] languages = {"ru", "en"};
        new AlertDialog.Builder(this)
                .setTitle(R.string.language_dialog_title)
                .setItems(R.array.languages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAuxManager.setDesiredLanguage(languages[which]);
                        // recreate() rebuilds this activity, so LocalizedActivity applies the new
                        // locale in attachBaseContext.
                        recreate();
                    }
                })
                .show();
    }

    /**
     * Forgets the user, the current exposition and the user's database, and starts again as a
     * new user.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_menu_item_exit)
                .setMessage(R.string.logout_dialog_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Captured before the GUID is cleared, because the database to delete is
                        // identified by it.
                        String userGuid = mUserProfile.getUserGuid();
                        mAuxManager.setUserGuid(null);
                        mAuxManager.setCurrentExpositionId(-1);
                        DatabaseManager.deleteDatabase(MainActivity.this, userGuid);
                        startActivity(new Intent(MainActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void reloadData() {
        // Starts the service without a command extra, the same way onCreate starts it when no
        // exposition is stored.
        startService(new Intent(this, ServiceDranomexApi.class));
    }

    /**
     * A typed badge code becomes a meet of the current exposition, which is uploaded and shown in
     * Contacts. A scanner is a device this app does without.
     */
    private void showNewMeetDialog() {
        // Without a current exposition there is nothing to attach a meet to, so the button does
        // nothing.
        if (mExpositionId < 0) {
            return;
        }
        final EditText codeEditText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.new_meet_badge_code)
                .setView(codeEditText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ManagerMeetProvider(mDatabaseManager.getDb(), mAuxManager.getDesiredLanguage())
                                .insertNewMeet(mExpositionId, codeEditText.getText().toString().trim());
                        // The meet is written locally first, then the UPLOAD_DATA command asks the
                        // service to send it; the meets tab shows the new row without waiting for
                        // the upload.
                        startService(new Intent(MainActivity.this, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                        setBottomMenuItem(R.id.navigation_meets);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
