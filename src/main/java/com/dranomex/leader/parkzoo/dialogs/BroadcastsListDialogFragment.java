package com.dranomex.leader.parkzoo.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BroadcastsListDialogFragment extends DialogFragment {
    public static BroadcastsListDialogFragment newInstance(Bundle bundle) {
        BroadcastsListDialogFragment fragment = new BroadcastsListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
