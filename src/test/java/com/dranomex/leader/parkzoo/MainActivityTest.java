/*
 * Robolectric tests for MainActivity: bottom navigation and returned results, language switch,
 * data reload, logout and favourite sync. Helpers read the fragment in R.id.fragmentContainer,
 * click MainMenuFragment items and fetch the latest AlertDialog through ShadowDialog. Tests that
 * rely on server data call TestApp.runServices after acting, so the queued sync has run before the
 * menu or database is checked. Results from child activities are delivered with
 * ShadowActivity.receiveResult, using the same intent the activity started.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dranomex.leader.parkzoo.fragments.ExhibitorsFragment;
import com.dranomex.leader.parkzoo.fragments.ExpositionMapFragment;
import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.providers.CompanyProvider;
import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static void click(MainActivity activity, MainMenuFragment.MainMenuItem item) {
        ((MainMenuFragment) shown(activity)).processMenuItemClick(item);
        // Callers read the container or the latest dialog right after this, so the click's work is
        // allowed to finish first.
        TestApp.idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bottomItemsAndReturnedResultsShowTheirScreens() {
        MainActivity activity = TestApp.start();

        // The bottom exhibitors item must swap the container to ExhibitorsFragment.
        activity.findViewById(R.id.navigation_exhibitors).performClick();
        TestApp.idle();
        assertTrue(shown(activity) instanceof ExhibitorsFragment);

        // Returns to the menu so that the ticket item can be clicked.
        activity.setBottomMenuItem(R.id.navigation_menu);
        TestApp.idle();
        click(activity, MainMenuFragment.MainMenuItem.ticket);
        ShadowActivity shadow = shadowOf(activity);
        Intent ticket = shadow.getNextStartedActivityForResult().intent;
        // A result carrying bottom_item_id selects that bottom item; for favorites the container
        // still shows ExhibitorsFragment.
        shadow.receiveResult(ticket, Activity.RESULT_OK, new Intent().putExtra("bottom_item_id", R.id.navigation_favorites));
        TestApp.idle();
        assertEquals(R.id.navigation_favorites, activity.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottomNavigationView).getSelectedItemId());
        assertTrue(shown(activity) instanceof ExhibitorsFragment);

        // A result carrying map_exhibitor_id opens the map fragment with that id in its arguments
        // under EXHIBITOR_ID_BUNDLE_KEY.
        shadow.receiveResult(ticket, Activity.RESULT_OK, new Intent().putExtra("map_exhibitor_id", 101L));
        TestApp.idle();
        assertTrue(shown(activity) instanceof ExpositionMapFragment);
        assertEquals(101L, shown(activity).getArguments().getLong(ExpositionMapFragment.EXHIBITOR_ID_BUNDLE_KEY));
    }

    @Test
    public void languageSwitchShowsTheDataInThatLanguage() {
        // The activity is built by hand after pointAtStub, and runServices lets the first sync set
        // the title before it is checked.
        TestApp.pointAtStub();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.runServices();
        assertEquals("Park Zoo", controller.get().getSupportActionBar().getTitle().toString());

        click(controller.get(), MainMenuFragment.MainMenuItem.language);
        // Position 0 of the language dialog is the choice that turns the title into the Russian
        // name.
        latestDialog().getListView().performItemClick(null, 0, 0);
        TestApp.idle();

        assertEquals("Парк Зоо", controller.get().getSupportActionBar().getTitle().toString());
    }

    @Test
    public void reloadPicksUpTheServersData() {
        MainActivity activity = TestApp.start();
        // Deleting every News row and calling onSyncCompleted rebuilds the menu without the news
        // entry, so only the reload can bring that entry back from the server.
        DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb().delete("News", null, null);
        ((MainMenuFragment) shown(activity)).onSyncCompleted();
        assertFalse(StartTest.menuEntries(activity).contains(MainMenuFragment.MainMenuItem.news));

        click(activity, MainMenuFragment.MainMenuItem.reloadData);
        TestApp.runServices();

        assertTrue(StartTest.menuEntries(activity).contains(MainMenuFragment.MainMenuItem.news));
    }

    @Test
    public void logoutStartsANewUserWithANewDatabase() {
        MainActivity activity = TestApp.start();
        String oldUser = activity.getUserGUID();
        // The database file is named after the user GUID with a .sqlite suffix, so the effect of
        // logout can be checked on disk.
        File oldDatabase = activity.getDatabasePath(oldUser + ".sqlite");
        assertTrue(oldDatabase.exists());

        click(activity, MainMenuFragment.MainMenuItem.logout);
        // Logout asks for confirmation. The positive button finishes the activity, removes the old
        // database and starts the restart intent read below.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();

        assertTrue(activity.isFinishing());
        assertFalse(oldDatabase.exists());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent builds a new MainActivity; once the services have run, it has a
        // different GUID and shows the menu.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TestApp.runServices();
        assertNotEquals(oldUser, next.getUserGUID());
        assertTrue(shown(next) instanceof MainMenuFragment);
    }

    @Test
    public void anUploadedFavouriteComesBackWithTheNextDownload() {
        MainActivity activity = TestApp.start();
        Intent details = new Intent(activity, CompanyDetailsActivity.class)
                .putExtra(CompanyDetailsActivity.EXPOSITION_ID_JSON_KEY, 1L)
                .putExtra(CompanyDetailsActivity.COMPANY_ID_JSON_KEY, 101L);
        CompanyDetailsActivity companyDetails = Robolectric.buildActivity(CompanyDetailsActivity.class, details).setup().get();
        // Ticking the details checkbox marks company 101 as a favourite, and runServices uploads
        // that change.
        companyDetails.<CheckBox>findViewById(R.id.checkBox).performClick();
        TestApp.runServices();

        // Clearing FavCompanies locally means the favourite can only return through the download
        // that follows.
        DatabaseManager.getInstance(activity, UserProfile.getInstance().getUserGuid()).getDb().delete("FavCompanies", null, null);
        activity.reloadData();
        TestApp.runServices();

        CompanyProvider companyProvider = new CompanyProvider(DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb(), "en");
        // isFavorite takes the exposition id: company 101 is a favourite in exposition 1, while
        // 102 was never ticked.
        assertTrue(companyProvider.select(101).isFavorite(1));
        assertFalse(companyProvider.select(102).isFavorite(1));
    }
}
