package com.dranomex.leader.parkzoo.fragments;

import androidx.fragment.app.Fragment;

public class ExhibitorsFragment extends Fragment {
    public static ExhibitorsFragment newInstance(long expositionId, boolean favoritesOnly) {
        return new ExhibitorsFragment();
    }
}
