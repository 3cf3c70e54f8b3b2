/*
 * Robolectric tests for manager meets: creating one by badge code from the floating button,
 * listing and searching the current exposition's contacts, and badge lookup in another exposition.
 * The package-visible helpers do three things: typeBadgeCode fills and confirms the latest dialog,
 * meets lays out the RecyclerView in the fragment container so that its rows exist, and text reads
 * a TextView by id. After a meet is created, runServices uploads it and the test reads it back
 * over HTTP from TestApp.SERVER's data endpoint for this user.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MeetsTest {

    static void typeBadgeCode(String code) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    static RecyclerView meets(MainActivity activity) {
        TestApp.idle();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        // A RecyclerView has no children until it is measured and laid out; the fixed 480 by 1600
        // size gives it room to bind the rows that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newMeetFromTheFabShowsItsVisitorOpensItsDetailsAndReachesTheServer() throws Exception {
        MainActivity activity = TestApp.start();
        activity.findViewById(R.id.fabImageButton).performClick();
        typeBadgeCode("A100");

        View row = meets(activity).getChildAt(0);
        assertEquals("Ivan Sidorov", text(row, R.id.visitorName));
        assertEquals("Buyer", text(row, R.id.visitorPost));
        assertEquals("Pet Shop", text(row, R.id.visitorCompany));
        // The date field starts with the badge code followed by a space.
        assertTrue(text(row, R.id.meetDate).startsWith("A100 "));

        TestApp.runServices();
        // Fetches the server's stored data for this user GUID and checks that a ManagerMeets array
        // containing meet_num A100 was uploaded.
        String data = new String(new URL("http://127.0.0.1:" + TestApp.SERVER.getPort() + "/api/data?user="
                + activity.getUserGUID()).openStream().readAllBytes(), "UTF-8");
        assertTrue(data.contains("\"ManagerMeets\":[{") && data.contains("\"meet_num\":\"A100\""));

        // Clicking the row starts MeetExtActivity. Its content is read by child position: 0 is the
        // visitor name, 3 is the badge code, and 5 is a ListView whose first entry is checked.
        meets(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MeetExtActivity details = Robolectric.buildActivity(MeetExtActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) details.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) layout.getChildAt(0);
        assertEquals("Ivan Sidorov", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("A100", ((TextView) content.getChildAt(3)).getText().toString());
        assertEquals("Samples sent", ((ListView) content.getChildAt(5)).getAdapter().getItem(0));
    }

    @Test
    public void contactsListTheExpositionsMeetsNewestFirstAndFilterBySearch() {
        MainActivity activity = TestApp.start();
        // Four rows are inserted, but only A101 and Z9 are listed: the A100 row in exposition 1 is
        // trashed, and the other A100 row belongs to exposition 2. Z9, dated 2000, comes before
        // A101, dated 1000, and shows the not-an-exhibitor text.
        DatabaseManager.getInstance(activity, activity.getUserGUID()).getDb().execSQL("INSERT INTO ManagerMeets"
                + " (exposition_id, meet_num, date, trash) VALUES (1, 'A101', 1000, 0), (1, 'Z9', 2000, 0), (1, 'A100', 3000, 1), (2, 'A100', 4000, 0)");
        activity.findViewById(R.id.navigation_meets).performClick();

        RecyclerView list = meets(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("Not an exhibitor", text(list.getChildAt(0), R.id.visitorName));
        assertEquals("Maria Ivanova", text(list.getChildAt(1), R.id.visitorName));

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("vet");
        list = meets(activity);
        assertEquals(1, list.getChildCount());
        assertEquals("Vet Clinic", text(list.getChildAt(0), R.id.visitorCompany));
    }

    @Test
    public void aReturnedNewMeetInAManagersExpositionKnowsOnlyThatExpositionsBadges() {
        // The current exposition is set to 2 and a new MainActivity is built, so the new meet
        // belongs to exposition 2.
        AuxManager.getInstance(TestApp.start()).setCurrentExpositionId(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A create_new_meet result shows the badge dialog that typeBadgeCode then fills.
        activity.processNavigationResult(new Intent().putExtra("create_new_meet", true));
        typeBadgeCode("A100");

        // The code is not found among exposition 2's badges, so the row shows the not-recognised
        // text.
        assertEquals("Badge code not recognised", text(meets(activity).getChildAt(0), R.id.visitorName));
    }
}
