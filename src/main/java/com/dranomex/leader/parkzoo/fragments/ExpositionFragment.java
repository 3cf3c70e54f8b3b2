package com.dranomex.leader.parkzoo.fragments;

import androidx.fragment.app.Fragment;

public class ExpositionFragment extends Fragment {
    public static final int MODE_DESCRIPTION = 0;
    public static final int MODE_CONTACTS = 1;

    /**
     * The host of the exposition screens: it knows the user and owns the toolbar search field.
     */
    public interface MainFragmentInterface {
        String getUserGUID();
        void setSearchVisibility(boolean visible);
    }

    public static ExpositionFragment newInstance(long expositionId, int mode) {
        return new ExpositionFragment();
    }
}
