/*
 * Shows an alert dialog listing the broadcasts of one exposition, which it reads from the current
 * user's database in the desired language. The exposition id comes from the "EXPO_ID" argument,
 * and the broadcast names become the dialog's items in the provider's order. Tapping an item asks
 * the hosting MainActivity to show streaming for that broadcast's id.
 */
package com.dranomex.leader.parkzoo.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dranomex.leader.parkzoo.MainActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.Broadcast;
import com.dranomex.leader.parkzoo.providers.BroadcastProvider;
import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;

/**
 * The broadcasts of the exposition EXPO_ID; one opens its streaming screen.
 */
public class BroadcastsListDialogFragment extends DialogFragment {
    /**
     * The bundle should carry a long under "EXPO_ID"; if the key is absent, getLong returns 0.
     */
    public static BroadcastsListDialogFragment newInstance(Bundle bundle) {
        BroadcastsListDialogFragment fragment = new BroadcastsListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Broadcast> broadcasts = new BroadcastProvider(
                DatabaseManager.getInstance(requireContext(), UserProfile.getInstance().getUserGuid()).getDb(),
                AuxManager.getInstance(requireContext()).getDesiredLanguage()).selectByExpositionId(requireArguments().getLong("EXPO_ID"));
        // names[i] lines up with broadcasts.get(i), so the clicked index "which" maps straight
        // back to a broadcast.
        String[] names = new String[broadcasts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = broadcasts.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.main_menu_item_broadcasts)
                .setItems(names, new DialogInterface.OnClickListener() {
                    // The host is cast to MainActivity, so showing this dialog from any other
                    // activity throws ClassCastException on a tap.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) requireActivity()).showStreamingActivity(broadcasts.get(which).getId());
                    }
                })
                .create();
    }
}
