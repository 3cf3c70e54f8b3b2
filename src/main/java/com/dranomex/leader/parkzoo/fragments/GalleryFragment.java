/*
 * Shows the photo gallery of one exposition in a three-column grid, using GalleryViewAdapter over
 * the pictures read for that exposition from the host user's database. Tapping a picture opens
 * ImageUrlActivity with the exposition id, the tapped position under "index", and the gallery
 * title.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.GalleryViewAdapter;
import com.dranomex.leader.parkzoo.ImageUrlActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.ExpoGalleryProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;

/**
 * The exposition's photo gallery in three columns; a picture opens the picture viewer at it.
 */
public class GalleryFragment extends Fragment {
    public static GalleryFragment newInstance(long expositionId) {
        return ExpositionFragment.withExpositionId(new GalleryFragment(), expositionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is kept in a local so the click listener below can capture it.
        long expositionId = requireArguments().getLong(ExpositionFragment.EXPOSITION_ID_BUNDLE_KEY);
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerView.setAdapter(new GalleryViewAdapter(requireContext(),
                new ExpoGalleryProvider(ExpositionFragment.databaseManager(this).getDb(),
                        AuxManager.getInstance(requireContext()).getDesiredLanguage()).selectByExpoId(expositionId),
                new GalleryViewAdapter.CallbackListener() {
                    @Override
                    public void onClick(int position) {
                        // Only the exposition id and the grid position are passed, not the picture
                        // list itself.
                        startActivity(new Intent(requireContext(), ImageUrlActivity.class)
                                .putExtra(ImageUrlActivity.EXPOSITION_ID_KEY, expositionId)
                                .putExtra("index", position)
                                .putExtra("title", getString(R.string.main_menu_item_photo_gallery)));
                    }
                }));
        return recyclerView;
    }
}
