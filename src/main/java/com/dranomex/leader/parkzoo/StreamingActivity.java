/*
 * Shows one broadcast, looked up by BROADCAST_ID_KEY in the user's local database. Its link is
 * loaded in a full-screen WebView with JavaScript enabled, and its name becomes the title.
 */
package com.dranomex.leader.parkzoo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranomex.leader.parkzoo.providers.Broadcast;
import com.dranomex.leader.parkzoo.providers.BroadcastProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

/**
 * The broadcast's page in a WebView.
 */
public class StreamingActivity extends LocalizedActivity {
    public static final String BROADCAST_ID_KEY = "broadcastId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Broadcast broadcast = new BroadcastProvider(DatabaseManager.getInstance(this, mUserProfile.getUserGuid()).getDb(),
                AuxManager.getInstance(this).getDesiredLanguage()).select(getIntent().getLongExtra(BROADCAST_ID_KEY, -1));
        setTitle(broadcast.getName());
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Loading starts after the WebView has been set as the content view.
        webView.loadUrl(broadcast.getLink());
    }
}
