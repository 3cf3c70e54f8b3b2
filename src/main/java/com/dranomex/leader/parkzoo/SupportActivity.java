/*
 * Builds a tappable list of the support chats of the exposition whose id arrives in the launching
 * intent. It reads the exposition's support-chat link string from the user's database in the
 * desired language and splits it into SupportChat items. Each item becomes one SimpleAdapter row
 * showing its icon and link. Tapping a row sends an ACTION_VIEW intent for that chat's link, so
 * whichever app handles the link opens it.
 */
package com.dranomex.leader.parkzoo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.helpers.SupportChat;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The exposition's support chats; a chat's link opens in the app that handles it.
 */
public class SupportActivity extends LocalizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_menu_item_support);
        // If the intent has no id extra, the id is -1, and the lookup is made with that value as
        // it stands.
        String links = new ExpositionProvider(DatabaseManager.getInstance(this, mUserProfile.getUserGuid()).getDb(),
                AuxManager.getInstance(this).getDesiredLanguage())
                .select(getIntent().getLongExtra(MainMenuFragment.EXPOSITION_ID_BUNDLE_KEY, -1)).getSupportChatLinks();
        // A null or empty link string skips getSupportChats and gives an empty list, so the list
        // view shows no rows.
        final ArrayList<SupportChat> supportChats = TextUtils.isEmpty(links) ? new ArrayList<>() : SupportChat.getSupportChats(links);
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        for (SupportChat supportChat : supportChats) {
            Map<String, Object> row = new HashMap<>();
            // The keys "icon" and "link" must match the from-array given to the adapter below,
            // which binds them in order to the icon image view and the link text view.
            row.put("icon", supportChat.getDrawable());
            row.put("link", supportChat.getLink());
            rows.add(row);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.cell_support_chat,
                new String[]{"icon", "link"}, new int[]{R.id.chatIconImageView, R.id.chatLinkTextView}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes supportChats directly because the rows were built from that
                // list in the same order, one row per chat.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supportChats.get(position).getLink())));
            }
        });
        setContentView(listView);
    }
}
