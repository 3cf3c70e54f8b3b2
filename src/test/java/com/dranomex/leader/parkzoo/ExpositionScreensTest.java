/*
 * Robolectric tests for the exposition information screens opened from the main menu: description,
 * contacts, synced HTML, business program, news, photo gallery, education and the picture viewer.
 * Each test starts the app with TestApp.start and calls MainMenuFragment.processMenuItemClick
 * through click. It then reads the fragment left in R.id.fragmentContainer, or builds the activity
 * the click started by replaying its intent through next. The helpers cast to the view shapes each
 * screen is expected to have: a ScrollView holding a TextView, a ListView, or a content view
 * carrying a content description. A layout change on a screen therefore fails here on a cast
 * first.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.fragments.MainMenuFragment.MainMenuItem;
import com.dranomex.leader.parkzoo.system.SystemUtils;
import com.dranomex.leader.parkzoo.utils.AuxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpositionScreensTest {

    /** Clicks the menu item and returns the screen's fragment. */
    private static Fragment click(MainActivity activity, MainMenuItem item) {
        // Asserting that the entry is listed first makes the test fail here, not on a later cast,
        // when the menu stops offering that item for the current exposition or language.
        assertTrue(StartTest.menuEntries(activity).contains(item));
        ((MainMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
                .processMenuItemClick(item);
        // The click swaps the container's fragment, so the lookup after idle returns the new
        // screen instead of the menu.
        TestApp.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String shownText(MainActivity activity, MainMenuItem item) {
        // Text screens must have a ScrollView root whose first child is the TextView; any other
        // root throws ClassCastException.
        return ((TextView) ((ScrollView) click(activity, item).getView()).getChildAt(0)).getText().toString();
    }

    /** The view an activity set as its content. */
    private static View content(Activity activity) {
        // The frame with id android.R.id.content is the one setContentView fills, so its first
        // child is the activity's own root view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ListAdapter listAdapter(View view) {
        return ((ListView) view).getAdapter();
    }

    private static <T extends Activity> T next(MainActivity activity, Class<T> cls) {
        // Takes the next intent the main activity started and checks that it targets cls. It then
        // replays the intent through a new Robolectric controller, so the built activity receives
        // the same extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void descriptionShowsNameDatesAndDescription() {
        String text = shownText(TestApp.start(), MainMenuItem.description);
        // The dates are formatted with SystemUtils.dateLongToString instead of being written out,
        // so the expected text follows the default time zone the same way that formatter does.
        assertTrue(text.startsWith("Park Zoo 2027\n" + SystemUtils.dateLongToString(1801000000000L, "dd.MM.yyyy")
                + " - " + SystemUtils.dateLongToString(1801259200000L, "dd.MM.yyyy")));
        assertTrue(text.endsWith("The pet products exhibition."));
    }

    @Test
    public void russianDescriptionIsDescHtml() {
        // The language is set on the AuxManager singleton before the activity starts, so the
        // screen is built in Russian from its first layout.
        AuxManager.getInstance(RuntimeEnvironment.getApplication()).setDesiredLanguage("ru");
        String text = shownText(TestApp.start(), MainMenuItem.description);
        assertTrue(text.startsWith("Парк Зоо 2027\n"));
        assertTrue(text.contains("\n\nВыставка товаров для животных, три зала."));
    }

    @Test
    public void orgContactsShowContactInfo() {
        String text = shownText(TestApp.start(), MainMenuItem.orgContacts);
        assertTrue(text.endsWith("Exhibition office: +7 000 000-00-01"));
        // Checks that the contacts screen does not also carry the description's closing sentence.
        assertFalse(text.contains("exhibition."));
    }

    @Test
    public void additionalInfoShowsSyncedHtml() {
        WebView webView = click(TestApp.start(), MainMenuItem.additionalInfo).getView().findViewById(R.id.webView);
        // The WebView's last load data is Base64, so it is decoded before being compared with the
        // plain HTML.
        String html = new String(Base64.decode(shadowOf(webView).getLastLoadData().data, Base64.DEFAULT));
        assertEquals("<h3>Novelties</h3><p>New feeds in hall 2.</p>", html);
    }

    @Test
    public void businessProgramListsPublishedItemsByStart() {
        ListAdapter adapter = listAdapter(click(TestApp.start(), MainMenuItem.businessProgram).getView());
        // Two rows are expected in start order. Each row is the start time, two spaces, the hall,
        // a newline, then the title.
        assertEquals(2, adapter.getCount());
        assertEquals(SystemUtils.dateLongToString(1801032400000L, "dd.MM.yyyy HH:mm") + "  Hall 2\nOpening", adapter.getItem(0));
        assertTrue(((String) adapter.getItem(1)).endsWith("  Hall 1\nSeminar Feeding cats"));
    }

    @Test
    public void newsListsTheLanguagesNewsNewestFirst() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.news);
        // The news item starts NewsActivity instead of swapping a fragment, so the list is read
        // from that activity's content view.
        ListAdapter adapter = listAdapter(content(next(activity, NewsActivity.class)));
        assertEquals(2, adapter.getCount());
        assertEquals("New hall\nHall 2 opens for aquariums.", adapter.getItem(0));
        assertEquals("Registration is open\nVisitor registration is open.", adapter.getItem(1));
    }

    private static String picture(ImageUrlActivity viewer) {
        // A picture is identified by the content description set on the viewer's content view.
        return content(viewer).getContentDescription().toString();
    }

    @Test
    public void photoGalleryPictureOpensTheViewerAtIt() {
        MainActivity activity = TestApp.start();
        RecyclerView grid = (RecyclerView) click(activity, MainMenuItem.photoGallery).getView();
        // A RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Clicking position 1 must open the viewer at that picture, which is checked through the
        // title and the content description.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageUrlActivity viewer = next(activity, ImageUrlActivity.class);
        assertEquals("Photo gallery", viewer.getTitle().toString());
        assertEquals("Hall 2", picture(viewer));
    }

    @Test
    public void educationShowsTheInstructionImages() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.education);
        ImageUrlActivity viewer = next(activity, ImageUrlActivity.class);
        assertEquals("Education", viewer.getTitle().toString());
        assertEquals("Instruction", picture(viewer));
    }

    @Test
    public void viewerShowsTheCompanyGalleryAndATapShowsTheNextRoundTheList() {
        MainActivity activity = TestApp.start();
        // The viewer is built directly with compId and index extras, so index 1 shows the second
        // picture, and a tap on the content view moves on to the next one.
        ImageUrlActivity viewer = Robolectric.buildActivity(ImageUrlActivity.class, new Intent(activity, ImageUrlActivity.class)
                .putExtra("compId", 101L).putExtra("index", 1)).setup().get();
        assertEquals("Stand", picture(viewer));
        content(viewer).performClick();
        assertEquals("Feed", picture(viewer));
    }
}
