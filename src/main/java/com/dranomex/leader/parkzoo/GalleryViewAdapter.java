/*
 * Binds a list of Gallery items to grid cells whose root view is an ImageView, and loads each
 * picture with Glide from the API host followed by the item's relative URL. Taps are reported to
 * the CallbackListener as adapter positions, and the caller maps them back to its own list.
 */
package com.dranomex.leader.parkzoo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.parkzoo.providers.Gallery;
import com.dranomex.leader.parkzoo.utils.AuxManager;

import java.util.ArrayList;

/**
 * Gallery pictures in grid cells, loaded from the API host; a tap hands its position to the listener.
 */
public class GalleryViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface CallbackListener {
        void onClick(int position);
    }

    private final Context mContext;
    /**
     * Held by reference, not copied, so the adapter reflects the caller's list; RecyclerView only
     * redraws after the caller notifies the adapter of changes.
     */
    private final ArrayList<Gallery> mItems;
    private final CallbackListener mListener;
    private final String mApiHost;

    public GalleryViewAdapter(Context context, ArrayList<Gallery> items, CallbackListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
        // Read once at construction, so later host changes are not seen by this adapter instance.
        mApiHost = AuxManager.getInstance(context).getApiHost();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_cell_gallery, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; no extra
        // fields are kept since the cell view itself is the ImageView.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation because
                // holders are reused for other rows; it is NO_POSITION (-1) while an adapter
                // update is pending.
                mListener.onClick(holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Host and item URL are joined without a separator, so one of them must carry the slash;
        // the cast requires grid_cell_gallery's root view to be an ImageView.
        Glide.with(mContext).load(mApiHost + mItems.get(position).getUrl()).centerCrop().into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
