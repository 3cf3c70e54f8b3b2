/*
 * Drives the exhibitor list, its search, the favourites tab, the company details screen and the
 * exposition map as a user would, on the app that TestApp.start opens and syncs. The static
 * helpers work together: shown finds the current fragment, showList switches tabs and takes that
 * fragment's root as the list, and row lays a list out and returns one bound row. The tests rely
 * on the synced companies keeping fixed positions, with Zoo Feed (id 101) first.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.fragments.ExhibitorViewHolder;
import com.dranomex.leader.parkzoo.fragments.ExpositionMapFragment;
import com.dranomex.leader.parkzoo.providers.CompanyProvider;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParticipantsTest {

    /**
     * Idling first lets pending fragment transactions, such as the one a navigation click posts,
     * finish, so the lookup sees the new fragment and not the one it replaces.
     */
    static Fragment shown(MainActivity activity) {
        TestApp.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static RecyclerView showList(MainActivity activity, int bottomItemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(bottomItemId);
        // The cast holds only for tabs whose fragment has a RecyclerView as its root view.
        return (RecyclerView) shown(activity).getView();
    }

    static ExhibitorViewHolder row(RecyclerView list, int position) {
        // Rows exist only once the list is measured and laid out, so it gets a fixed 480 by 2000
        // frame first; a position with no bound row gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return (ExhibitorViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The HTML page the map's WebView loaded last. */
    static String mapPage(Fragment map) {
        WebView webView = map.getView().findViewById(R.id.webView);
        // Reads Robolectric's record of the last loadData call and decodes it from Base64, so this
        // works only while the map passes its HTML Base64-encoded.
        return new String(Base64.decode(shadowOf(webView).getLastLoadData().data, Base64.DEFAULT));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects texts depth first from every TextView leaf, buttons and check boxes included; any
     * other view must be a ViewGroup, or the cast fails.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        else
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void participantsAreListedSearchedAndOpened() {
        MainActivity activity = TestApp.start();
        RecyclerView list = showList(activity, R.id.navigation_exhibitors);

        assertEquals(3, list.getAdapter().getItemCount());
        ExhibitorViewHolder aquaWorld = row(list, 1);
        assertEquals("Aqua World", aquaWorld.mCompanyNameTextView.getText().toString());
        assertEquals("Aquariums.", aquaWorld.mCompanyDescriptionTextView.getText().toString());
        assertEquals("B3", aquaWorld.mSpaceNumberTextView.getText().toString());
        assertEquals(View.VISIBLE, aquaWorld.mShowOnMapButton.getVisibility());
        assertEquals(View.GONE, row(list, 2).mShowOnMapButton.getVisibility());

        EditText search = activity.findViewById(R.id.searchEditText);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("bird");
        // The count drops with no idling, so filtering runs as the text changes; the one match's
        // click carries its id, 103, and its space, C7.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103, intent.getLongExtra("company_id", -1));
        assertEquals("C7", intent.getStringExtra("space_number"));

        search.setText("");
        row(list, 1).mShowOnMapButton.performClick();
        // The map button shows the map fragment, whose page must hold a path with id selectedPath;
        // only its opening coordinates are checked.
        assertTrue(mapPage(shown(activity)).contains("id=\"selectedPath\" d=\"M 140 20"));
    }

    @Test
    public void aFavouriteSetInTheListAppearsInFavourites() {
        MainActivity activity = TestApp.start();
        // runServices runs the service starts recorded so far and waits for their sync-completed
        // broadcasts before the favourites tab is read.
        row(showList(activity, R.id.navigation_exhibitors), 1).mCheckBox.performClick();
        TestApp.runServices();

        RecyclerView favourites = showList(activity, R.id.navigation_favorites);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Aqua World", row(favourites, 0).mCompanyNameTextView.getText().toString());
        row(favourites, 0).mCheckBox.performClick();
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    @Test
    public void detailsShowTheCompanyAndReturnTheFavouriteAndTheMap() {
        MainActivity activity = TestApp.start();
        RecyclerView list = showList(activity, R.id.navigation_exhibitors);
        row(list, 0).itemView.performClick();
        // Robolectric only records the started intent, so the details activity is built from it by
        // hand; the same request later carries the result back.
        Intent request = shadowOf(activity).getNextStartedActivity();
        CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class, request).setup().get();

        assertEquals("Zoo Feed", text(details, R.id.companyNameTextView));
        assertEquals("Cat and dog food.\nSince 1999.", text(details, R.id.companyDescriptionTextView));
        List<String> rubricators = new ArrayList<>();
        collectTexts(details.findViewById(R.id.rubricatorsLinearLayout), rubricators);
        // Compared as sets, so order is free; every text under the rubricators layout counts,
        // headings and items alike.
        assertEquals(new HashSet<>(Arrays.asList("Animals", "Cats", "Dogs", "Services", "Feed")), new HashSet<>(rubricators));
        RecyclerView gallery = details.findViewById(R.id.compGalleryRecyclerView);
        TestApp.idle();
        gallery.getChildAt(1).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageUrlActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(101L, viewer.getLongExtra("compId", -1));
        assertEquals(1, viewer.getIntExtra("index", -1));

        // Both links share the path with language and company id and differ only in host.
        details.findViewById(R.id.matchmakingButton).performClick();
        assertEquals("https://cabinet.exhibition.example/en/companies/company/101",
                shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.logoImageView).performClick();
        assertEquals("https://catalog.fabric-fair.example/en/companies/company/101",
                shadowOf(details).getNextStartedActivity().getDataString());

        // Ticking writes the favourite for exposition 1 into the app's database at once, and
        // starts the upload service, which this test never runs.
        details.findViewById(R.id.checkBox).performClick();
        assertTrue(new CompanyProvider(DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb(), "en")
                .select(101).isFavorite(1));
        assertEquals("UPLOAD_DATA", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getStringExtra("COMMAND_NAME"));
        assertEquals(CompanyDetailsActivity.COMPANY_CHANGED_RESULT_CODE, shadowOf(details).getResultCode());
        // receiveResult hands the details result to MainActivity as if the screen had closed; row
        // 0 is then ticked with no tab switch.
        shadowOf(activity).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(row(list, 0).mCheckBox.isChecked());

        row(list, 0).itemView.performClick();
        request = shadowOf(activity).getNextStartedActivity();
        details = Robolectric.buildActivity(CompanyDetailsActivity.class, request).setup().get();
        // This result makes MainActivity show the map fragment, added with one back-stack entry.
        details.findViewById(R.id.showOnMapContainer).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(shown(activity) instanceof ExpositionMapFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        ContentValues noDescription = new ContentValues();
        // Nulling company 103's English description and reopening row 2 checks that a missing
        // description shows as empty text while the website still shows.
        noDescription.putNull("description_en");
        DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb()
                .update("Companies", noDescription, "_id = ?", new String[]{"103"});
        row(showList(activity, R.id.navigation_exhibitors), 2).itemView.performClick();
        details = Robolectric.buildActivity(CompanyDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("", text(details, R.id.companyDescriptionTextView));
        assertEquals("https://birdhouse.example", text(details, R.id.websiteTextView));
    }
}
