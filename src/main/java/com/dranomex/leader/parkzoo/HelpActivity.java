/*
 * Lists the FAQ entries of one type from the user's local database, in the desired language, as
 * two-line rows with the title above the answer text. The type comes from the intent extra type_id
 * and defaults to 1 when absent.
 */
package com.dranomex.leader.parkzoo;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dranomex.leader.parkzoo.providers.Faq;
import com.dranomex.leader.parkzoo.providers.FaqProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The questions and answers of extra type_id: 1 for visitors, 2 for managers.
 */
public class HelpActivity extends LocalizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_menu_item_help);
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        // The database is per user and keyed by the GUID that LocalizedActivity.onCreate loads, so
        // super.onCreate must run first.
        for (Faq faq : new FaqProvider(DatabaseManager.getInstance(this, mUserProfile.getUserGuid()).getDb(),
                AuxManager.getInstance(this).getDesiredLanguage()).selectByTypeId(getIntent().getIntExtra("type_id", 1))) {
            Map<String, String> row = new HashMap<>();
            row.put("title", faq.getTitle());
            row.put("text", faq.getText());
            rows.add(row);
        }
        ListView listView = new ListView(this);
        // SimpleAdapter maps each row's "title" and "text" keys, in that order, to text1 and text2
        // of the platform two-line layout; the key array and the id array must stay the same
        // length.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
        setContentView(listView);
    }
}
