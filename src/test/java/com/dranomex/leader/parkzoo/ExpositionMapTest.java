/*
 * Robolectric tests of the exposition map screen. Each test opens the screen from the main menu,
 * then reads the hall plan page and the "LeadER" JavaScript bridge that the WebView exposes, and
 * checks which stands each plan draws. The images come from the user's database, which
 * TestApp.start fills by running the sync against the stub server before any screen is read.
 * ParticipantsTest supplies the fragment that is shown and the HTML of its map page.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dranomex.leader.parkzoo.fragments.ExpositionMapFragment;
import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.helpers.SvgMap;
import com.dranomex.leader.parkzoo.providers.Exhibitor;
import com.dranomex.leader.parkzoo.providers.ExhibitorProvider;
import com.dranomex.leader.parkzoo.providers.MobAppImage;
import com.dranomex.leader.parkzoo.providers.MobAppImageProvider;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExpositionMapTest {

    /**
     * The fragment shown must be the main menu, or the cast throws. The fragment returned is
     * whichever one the click put on screen.
     */
    private static Fragment openFromMenu(MainActivity activity, MainMenuFragment.MainMenuItem item) {
        ((MainMenuFragment) ParticipantsTest.shown(activity)).processMenuItemClick(item);
        return ParticipantsTest.shown(activity);
    }

    /**
     * Reads exposition 1's images of one type in English from the current user's database and
     * picks one by list position; an index past the list throws. In these tests, type 4 backs the
     * hall tabs and type 3 the directions tab.
     */
    private static MobAppImage image(MainActivity activity, long typeId, int index) {
        SQLiteDatabase db = DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb();
        return new MobAppImageProvider(db, "en").selectByExpositionId(1, typeId).get(index);
    }

    @Test
    public void layoutMapShowsEachHallsStandsAndOpensATappedCompany() throws Exception {
        MainActivity activity = TestApp.start();
        Fragment map = openFromMenu(activity, MainMenuFragment.MainMenuItem.layout);
        TabLayout tabs = map.getView().findViewById(R.id.mapTabLayout);
        // One tab for each hall plan; the first tab starts out selected.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Hall 1", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        String hall1 = ParticipantsTest.mapPage(map);
        assertTrue(hall1.contains("linkClick(this,101)") && hall1.contains("linkClick(this,102)"));
        // No company is chosen yet, so no stand is outlined as selected.
        assertFalse(hall1.contains("id=\"selectedPath\""));

        tabs.getTabAt(1).select();
        String hall2 = ParticipantsTest.mapPage(map);
        // Company 101 has a stand only in hall 1, and company 102 has a stand in both halls.
        assertFalse(hall2.contains("linkClick(this,101)"));
        assertTrue(hall2.contains("linkClick(this,102)"));
        WebView webView = map.getView().findViewById(R.id.webView);
        final ExpositionMapFragment.JavaScriptInterface bridge =
                (ExpositionMapFragment.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("LeadER");
        // The text after the first comma is Base64. It must match the bytes of the second type-4
        // image, the one behind the selected tab.
        String image = bridge.getImageBase64Data();
        assertArrayEquals(image(activity, 4, 1).readFromFile(activity, "en"),
                Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT));
        ProgressBar progressBar = map.getView().findViewById(R.id.progressBar);
        // The page script calls done() off the main thread. The progress bar stays visible until
        // the main looper runs, so hiding it is handed to the main thread.
        Thread pageScript = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.done();
            }
        });
        pageScript.start();
        pageScript.join();
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        TestApp.idle();
        assertEquals(View.GONE, progressBar.getVisibility());

        // A tapped stand opens the company's details with its id, and without the bottom bar.
        bridge.linkClick("", 102);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102, intent.getLongExtra("company_id", -1));
        assertTrue(intent.getBooleanExtra("hide_bottom_bar", false));

        // Overwrites hall 1's local image file with a known PNG from the stub files, then shows
        // that tab again. The bytes the bridge returns must be the new ones, so the image is read
        // from the file when its tab is shown.
        byte[] png = Files.readAllBytes(Paths.get("stubs/files/logos/zoofeed.png"));
        Files.write(image(activity, 4, 0).getImageLocalFile(activity, "en").toPath(), png);
        tabs.getTabAt(0).select();
        // The bridge is looked up again after the tab switch.
        image = ((ExpositionMapFragment.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("LeadER"))
                .getImageBase64Data();
        assertArrayEquals(png, Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT));
    }

    @Test
    public void drivingDirectionsTabLoadsItsDownloadedFile() {
        MainActivity activity = TestApp.start();
        Fragment map = openFromMenu(activity, MainMenuFragment.MainMenuItem.drivingDirections);
        TabLayout tabs = map.getView().findViewById(R.id.mapTabLayout);
        assertEquals("How to get here", tabs.getTabAt(0).getText().toString());
        // The directions file must already be on disk from the sync, and the WebView loads it by
        // its file URI.
        File file = image(activity, 3, 0).getImageLocalFile(activity, "en");
        assertTrue(file.exists());
        WebView webView = map.getView().findViewById(R.id.webView);
        assertEquals(Uri.fromFile(file).toString(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void svgMapDrawsAnImagesOwnStandsAndIslandsAndDropsIncompleteEntries() {
        MainActivity activity = TestApp.start();
        SQLiteDatabase db = DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb();
        ContentValues incomplete = new ContentValues();
        // A row for company 104 whose scheme_pos the map must leave out; no link to company 104
        // may appear in the drawing.
        incomplete.put("company_id", 104);
        incomplete.put("exposition_id", 1);
        incomplete.put("scheme_pos", "{\"scheme_id\": 402, \"coord_svg\": \"M 1 1\", \"dop_island\": {\"scheme_id\": 402, \"coord_svg\": \"M 2 2\"}}");
        db.insert("Exhibitors", null, incomplete);
        ArrayList<Exhibitor> exhibitors = new ExhibitorProvider(db, "en").selectExhibitorsWithSchemePos(1);
        // A magenta island outline; only its stroke width, which follows the last constructor
        // argument, differs between the two maps below.
        String island = "M 30 30 L 90 30 L 90 90 L 30 90 Z\" fill=\"#FFF0\" stroke=\"#FF00FF\" stroke-width=\"";

        // With 102 passed, its island is drawn with a width of 10. Company 101 is left out because
        // it has no stand on this hall-2 image.
        String aquaWorldSelected = new SvgMap(activity, image(activity, 4, 1), exhibitors, 1, 102).getWorkspaceShema();
        assertTrue(aquaWorldSelected.contains(island + "10\""));
        assertFalse(aquaWorldSelected.contains("linkClick(this,101)"));
        assertFalse(aquaWorldSelected.contains("linkClick(this,104)"));
        // With 101 passed, the same island gets a width of 0.
        assertTrue(new SvgMap(activity, image(activity, 4, 1), exhibitors, 1, 101).getWorkspaceShema()
                .contains(island + "0\""));
    }
}
