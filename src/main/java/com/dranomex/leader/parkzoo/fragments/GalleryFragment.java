package com.dranomex.leader.parkzoo.fragments;

import androidx.fragment.app.Fragment;

public class GalleryFragment extends Fragment {
    public static GalleryFragment newInstance(long expositionId) {
        return new GalleryFragment();
    }
}
