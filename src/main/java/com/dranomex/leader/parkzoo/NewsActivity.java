/*
 * Lists one exposition's news from the user's local database, one row per item, with title and
 * text joined by a line break. The exposition id comes from EXPOSITION_ID_KEY and defaults to -1.
 */
package com.dranomex.leader.parkzoo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranomex.leader.parkzoo.providers.News;
import com.dranomex.leader.parkzoo.providers.NewsProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;

/**
 * The exposition's news in the desired language, newest first: the title, then the text.
 */
public class NewsActivity extends LocalizedActivity {
    /**
     * MainActivity.showNewsActivity passes the id under this key as a long, matching getLongExtra
     * below.
     */
    public static final String EXPOSITION_ID_KEY = "expositionId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_menu_item_news);
        ArrayList<String> rows = new ArrayList<>();
        for (News news : new NewsProvider(DatabaseManager.getInstance(this, mUserProfile.getUserGuid()).getDb(),
                AuxManager.getInstance(this).getDesiredLanguage())
                .selectByExpositionId(getIntent().getLongExtra(EXPOSITION_ID_KEY, -1))) {
            // The newline makes the single TextView of simple_list_item_1 show the title above the
            // text; rows keep the order the provider returns.
            rows.add(news.getTitle() + "\n" + news.getText());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
