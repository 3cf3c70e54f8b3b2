/*
 * Robolectric tests for the remaining main menu items: ticket, broadcasts, notifications,
 * expositions, activation code, profile, help and tech support, plus the parsing in
 * SupportChat.getSupportChats. Most tests start the app and click an item through
 * MainMenuFragment. They then read the entries of the latest AlertDialog's list, or replay the
 * next started intent into a new activity with open. The content and row helpers take an
 * activity's root view and build list rows straight from the adapter, so rows can be checked
 * without laying out the ListView. db gives direct access to the current user's database between
 * steps.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.fragments.MainMenuFragment.MainMenuItem;
import com.dranomex.leader.parkzoo.helpers.SupportChat;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {

    private static void click(MainActivity activity, MainMenuItem item) {
        // Fails early, with a clear assertion, when the item is not in the current menu.
        assertTrue(StartTest.menuEntries(activity).contains(item));
        ((MainMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).processMenuItemClick(item);
        TestApp.idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> dialogItems() {
        // Collects the dialog's list entries as strings in adapter order.
        ListAdapter adapter = dialog().getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private static void clickDialogItem(int position) {
        // performItemClick with a null view still reaches the dialog's item listener with the
        // position; idle lets the resulting navigation run.
        dialog().getListView().performItemClick(null, position, position);
        TestApp.idle();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view in the activity's window is found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static <V extends View> V content(Activity activity) {
        // The cast is unchecked: the caller picks V, and a wrong choice fails with
        // ClassCastException where the result is used.
        return (V) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View row(Activity activity, int position) {
        ListView listView = content(activity);
        // Asks the adapter for a new row with no convert view, so the row exists even though the
        // ListView was never measured.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static SQLiteDatabase db(MainActivity activity) {
        return DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb();
    }

    @Test
    public void ticketShowsTheVisitorCodeAndItsBarLeadsBack() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.ticket);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The ticket must be started for a result with request code 901.
        assertEquals(901, started.requestCode);
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, started.intent).setup().get();
        assertEquals("Park Zoo 2027", text(ticket, R.id.expositionNameTextView));
        assertEquals("V-1001", text(ticket, R.id.visitorCodeTextView));

        ((BottomNavigationView) ticket.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_meets);
        assertTrue(ticket.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(ticket).getResultCode(), shadowOf(ticket).getResultIntent());
        TestApp.idle();
        assertEquals(R.id.navigation_meets, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        // The ticket's floating button puts create_new_meet into the result intent.
        ticket.findViewById(R.id.fabImageButton).performClick();
        assertTrue(shadowOf(ticket).getResultIntent().getBooleanExtra("create_new_meet", false));
    }

    @Test
    public void broadcastsOpenTheirStreamingScreen() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.broadcasts);
        // Broadcast titles are listed in the dialog; position 1 opens StreamingActivity, whose
        // WebView loads that broadcast's English stream address.
        assertEquals(Arrays.asList("Opening", "Seminar"), dialogItems());
        clickDialogItem(1);
        StreamingActivity streaming = open(activity, StreamingActivity.class);
        assertEquals("https://stream.example/en/seminar", shadowOf((WebView) content(streaming)).getLastLoadedUrl());

        // After broadcast 2 is deleted only one remains, and the menu item starts its stream
        // directly, with id 1 under BROADCAST_ID_KEY and no dialog.
        db(activity).delete("Broadcasts", "_id = ?", new String[]{"2"});
        click(activity, MainMenuItem.broadcasts);
        assertEquals(1L, shadowOf(activity).getNextStartedActivity().getLongExtra(StreamingActivity.BROADCAST_ID_KEY, -1));
    }

    @Test
    public void notificationsOpenAMessageAndMarkItRead() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.notifications);
        // Each entry is the sender, a newline, then the text; position 1 is the message stored
        // with _id 1.
        assertEquals(Arrays.asList("Exhibition Office\nHall 2 opens at 10:00.", "Exhibition Office\nWelcome to Park Zoo 2027!"), dialogItems());
        clickDialogItem(1);
        ChatMsgActivity chatMsg = open(activity, ChatMsgActivity.class);
        assertEquals("Welcome to Park Zoo 2027!", text(chatMsg, R.id.messageTextView));
        // Opening the message sets read to 1 on its ChatMsg row.
        assertEquals(1, DatabaseUtils.longForQuery(db(activity), "SELECT read FROM ChatMsg WHERE _id = 1", null));
    }

    @Test
    public void expositionsSwitchTheCurrentOne() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.expositions);
        // Choosing position 1 makes exposition 2 current, changes the title and removes the ticket
        // item from the menu.
        assertEquals(Arrays.asList("Park Zoo", "Zoo Spring"), dialogItems());
        clickDialogItem(1);
        assertEquals(2, AuxManager.getInstance(activity).getCurrentExpositionId());
        assertEquals("Zoo Spring", activity.getSupportActionBar().getTitle().toString());
        assertFalse(StartTest.menuEntries(activity).contains(MainMenuItem.ticket));
    }

    @Test
    public void activationCodeIsRefused() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.activationCode);
        AlertDialog codeDialog = dialog();
        ((EditText) ((ViewGroup) codeDialog.findViewById(R.id.custom)).getChildAt(0)).setText("PZ-2027");
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal arrives as a new dialog, so the test waits until the latest dialog is no
        // longer the code dialog before reading its message.
        TestApp.waitFor(() -> dialog() != codeDialog);
        assertEquals("The activation code is not valid", text(dialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void profileIsSavedAsTheUsersRow() {
        MainActivity activity = TestApp.start();
        // Saving twice with different last names must update one row, not add a second; the count
        // below expects exactly one English Profiles row for this user's card_key with an empty
        // first name.
        for (String lastname : new String[]{"Petrov", "Sidorov"}) {
            click(activity, MainMenuItem.profile);
            ProfileActivity profile = open(activity, ProfileActivity.class);
            ((EditText) profile.findViewById(R.id.lastnameEditText)).setText(lastname);
            ((EditText) profile.findViewById(R.id.emailEditText)).setText("petrov@example.com");
            profile.findViewById(R.id.saveButton).performClick();
            assertTrue(profile.isFinishing());
        }
        click(activity, MainMenuItem.profile);
        ProfileActivity profile = open(activity, ProfileActivity.class);
        assertEquals("Sidorov", text(profile, R.id.lastnameEditText));
        assertEquals("petrov@example.com", text(profile, R.id.emailEditText));
        assertEquals(1, DatabaseUtils.queryNumEntries(db(activity), "Profiles", "card_key = ? AND language = 'en' AND firstname = ''",
                new String[]{activity.getUserGUID()}));
    }

    @Test
    public void helpListsTheFaqOfItsType() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.help);
        HelpActivity help = open(activity, HelpActivity.class);
        // Help without a type_id shows two entries; text1 of a row is the question and text2 is
        // the answer.
        assertEquals(2, ((ListView) content(help)).getCount());
        assertEquals("How do I get a ticket?", text(row(help, 0), android.R.id.text1));
        assertEquals("Show your ticket code at the entrance.", text(row(help, 0), android.R.id.text2));

        // type_id 2 selects another FAQ set, whose first question differs.
        HelpActivity managerHelp = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("type_id", 2)).setup().get();
        assertEquals("How do I add a contact?", text(row(managerHelp, 0), android.R.id.text1));
    }

    @Test
    public void techSupportListsTheChatsOfTheUsersRole() {
        MainActivity activity = TestApp.start();
        click(activity, MainMenuItem.techSupport);
        SupportActivity support = open(activity, SupportActivity.class);
        ListView listView = content(support);
        // The user's exposition has two chat links; row 1 is the whatsapp link with its icon.
        assertEquals(2, listView.getCount());
        String link = "https://api.whatsapp.com/send?phone=70000000001";
        assertEquals(link, text(row(support, 1), R.id.chatLinkTextView));
        assertEquals(R.drawable.whatsapp_128px, shadowOf(((ImageView) row(support, 1).findViewById(R.id.chatIconImageView)).getDrawable()).getCreatedFromResId());
        // Clicking row 1 starts an activity whose data is that link's Uri.
        listView.performItemClick(null, 1, 1);
        assertEquals(Uri.parse(link), shadowOf(support).getNextStartedActivity().getData());

        // Passing exposition 2 under EXPOSITION_ID_BUNDLE_KEY lists that exposition's single chat.
        SupportActivity managerSupport = Robolectric.buildActivity(SupportActivity.class,
                new Intent().putExtra(MainMenuFragment.EXPOSITION_ID_BUNDLE_KEY, 2L)).setup().get();
        assertEquals(1, ((ListView) content(managerSupport)).getCount());
        assertEquals("https://t.me/zoospring", text(row(managerSupport, 0), R.id.chatLinkTextView));
    }

    @Test
    public void supportChatsAreOneALineTypedByHost() {
        // Trailing empty lines produce no chats, so three links give three chats. An empty input
        // still yields one chat with an empty link, and a null input throws NullPointerException.
        ArrayList<SupportChat> chats = SupportChat.getSupportChats("https://telegram.me/a\nhttps://x.example/?api.whatsapp.com\nhttps://x.example/chat\n\n");
        assertEquals(3, chats.size());
        // The second line names the whatsapp host only in its query and is still typed whatsapp;
        // the unrecognised third link gets the telegram drawable.
        assertEquals(SupportChat.SupportChatType.telegram, chats.get(0).getType());
        assertEquals(SupportChat.SupportChatType.whatsapp, chats.get(1).getType());
        assertEquals(R.drawable.whatsapp_128px, chats.get(1).getDrawable());
        assertEquals(R.drawable.telegram_128px, chats.get(2).getDrawable());
        assertEquals("https://x.example/chat", chats.get(2).getLink());
        assertEquals("", SupportChat.getSupportChats("").get(0).getLink());
        assertThrows(NullPointerException.class, () -> SupportChat.getSupportChats(null));
    }
}
