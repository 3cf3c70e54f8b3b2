package com.dranomex.leader.parkzoo;

import android.content.Context;
import android.view.ViewGroup;

import com.dranomex.leader.parkzoo.providers.Gallery;

import java.util.ArrayList;

public class GalleryViewAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public interface CallbackListener {
        void onClick(int position);
    }

    public GalleryViewAdapter(Context context, ArrayList<Gallery> items, CallbackListener listener) {
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
