package com.dranomex.leader.parkzoo.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ChatMsgListDialogFragment extends DialogFragment {
    public static ChatMsgListDialogFragment newInstance(Bundle bundle) {
        ChatMsgListDialogFragment fragment = new ChatMsgListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
