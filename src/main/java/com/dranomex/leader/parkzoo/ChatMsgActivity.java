/*
 * Shows one chat message, picked by the id passed in the launching intent, and marks it as read.
 */
package com.dranomex.leader.parkzoo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranomex.leader.parkzoo.providers.ChatMsgProvider;
import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

public class ChatMsgActivity extends AppCompatActivity {

    public static final String CHAT_MSG_ID_BUNDLE_KEY = "chatMsgId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_msg);
        // Falls back to -1 when the intent has no id, and that value is passed on unchanged.
        long chatMsgId = getIntent().getLongExtra(CHAT_MSG_ID_BUNDLE_KEY, -1);
        // The provider reads the database opened for the stored user's GUID and uses the app's
        // chosen language.
        ChatMsgProvider chatMsgProvider = new ChatMsgProvider(DatabaseManager.getInstance(this, UserProfile.load(this).getUserGuid()).getDb(), AuxManager.getInstance(this).getDesiredLanguage());
        ((TextView) findViewById(R.id.messageTextView)).setText(chatMsgProvider.select(chatMsgId).getMessage());
        // Runs only after the text is set, so if the lookup throws, the message stays unread.
        chatMsgProvider.markRead(chatMsgId);
    }

}
