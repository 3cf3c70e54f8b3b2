package com.dranomex.leader.parkzoo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ChatMsgActivity extends AppCompatActivity {

    /**
     * Intent extra key under which a chat message id is passed.
     */
    public static final String CHAT_MSG_ID_BUNDLE_KEY = "chatMsgId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_msg);
    }

}
