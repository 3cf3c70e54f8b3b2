/*
 * Shows an alert dialog listing the chat messages of one exposition, which it reads from the
 * current user's database in the desired language. The exposition id comes from the "EXPO_ID"
 * argument. Each item shows the sender and, on a second line, the message. Tapping an item starts
 * ChatMsgActivity with that message's id.
 */
package com.dranomex.leader.parkzoo.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dranomex.leader.parkzoo.ChatMsgActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.ChatMsg;
import com.dranomex.leader.parkzoo.providers.ChatMsgProvider;
import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;

/**
 * The messages of the exposition EXPO_ID, sender over text; one opens ChatMsgActivity.
 */
public class ChatMsgListDialogFragment extends DialogFragment {
    /**
     * The bundle should carry a long under "EXPO_ID"; if the key is absent, getLong returns 0.
     */
    public static ChatMsgListDialogFragment newInstance(Bundle bundle) {
        ChatMsgListDialogFragment fragment = new ChatMsgListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<ChatMsg> chatMsgs = new ChatMsgProvider(
                DatabaseManager.getInstance(requireContext(), UserProfile.getInstance().getUserGuid()).getDb(),
                AuxManager.getInstance(requireContext()).getDesiredLanguage()).selectByExpositionId(requireArguments().getLong("EXPO_ID"));
        String[] items = new String[chatMsgs.size()];
        for (int i = 0; i < items.length; i++) {
            // String concatenation prints a null sender or message as "null". items[i] stays
            // aligned with chatMsgs.get(i), so "which" indexes the list directly.
            items[i] = chatMsgs.get(i).getSender() + "\n" + chatMsgs.get(i).getMessage();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.main_menu_item_notifications)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message id is passed under CHAT_MSG_ID_BUNDLE_KEY, the key
                        // ChatMsgActivity declares for it.
                        startActivity(new Intent(requireContext(), ChatMsgActivity.class)
                                .putExtra(ChatMsgActivity.CHAT_MSG_ID_BUNDLE_KEY, chatMsgs.get(which).getId()));
                    }
                })
                .create();
    }
}
