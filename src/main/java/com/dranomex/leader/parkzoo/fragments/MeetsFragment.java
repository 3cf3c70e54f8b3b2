package com.dranomex.leader.parkzoo.fragments;

import androidx.fragment.app.Fragment;

public class MeetsFragment extends Fragment {
    public static MeetsFragment newInstance(long expositionId) {
        return new MeetsFragment();
    }
}
