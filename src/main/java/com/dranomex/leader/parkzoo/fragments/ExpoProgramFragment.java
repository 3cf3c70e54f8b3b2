package com.dranomex.leader.parkzoo.fragments;

import androidx.fragment.app.Fragment;

public class ExpoProgramFragment extends Fragment {
    public static ExpoProgramFragment newInstance(long expositionId) {
        return new ExpoProgramFragment();
    }
}
