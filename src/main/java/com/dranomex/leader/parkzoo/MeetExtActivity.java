/*
 * Builds the detail screen for one meet from the user's local database: a vertical stack of text
 * lines about the visitor and the meet, followed by a list of the meet's messages. It also offers
 * a static helper that sets a fade transition on any activity.
 */
package com.dranomex.leader.parkzoo;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranomex.leader.parkzoo.providers.ManagerMeetExtProvider;
import com.dranomex.leader.parkzoo.providers.ManagerMeetProvider;
import com.dranomex.leader.parkzoo.providers.MeetCard;
import com.dranomex.leader.parkzoo.system.SystemUtils;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

/**
 * One meet: its visitor (or the not-recognised text), number and date, and its messages.
 */
public class MeetExtActivity extends LocalizedActivity {
    public static final String MEET_ID_KEY = "meetId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same id, read from MEET_ID_KEY, selects both the card and its messages.
        long meetId = getIntent().getLongExtra(MEET_ID_KEY, -1);
        SQLiteDatabase db = DatabaseManager.getInstance(this, mUserProfile.getUserGuid()).getDb();
        String language = AuxManager.getInstance(this).getDesiredLanguage();
        MeetCard meetCard = new ManagerMeetProvider(db, language).select(meetId);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String name = meetCard.getVisitorFullName();
        // A null full name is replaced by the barcode_not_recognized text; the other values are
        // used as they are, in this order: name, post, company, meet number and date.
        for (String text : new String[]{name == null ? getString(R.string.barcode_not_recognized) : name,
                meetCard.getVisitorPost(), meetCard.getVisitorCompany(), meetCard.getMeetNum(),
                SystemUtils.dateLongToString(meetCard.getDate(), getString(R.string.date_format))}) {
            TextView textView = new TextView(this);
            textView.setText(text);
            layout.addView(textView);
        }
        ListView listView = new ListView(this);
        // ArrayAdapter shows each message's toString() on a single line.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ManagerMeetExtProvider(db, language).selectMessages(meetId)));
        layout.addView(listView);
        setContentView(layout);
    }

    public static void setFadeOutAnimation(Activity activity) {
        // overridePendingTransition only affects the transition started just before it, so it must
        // be called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
