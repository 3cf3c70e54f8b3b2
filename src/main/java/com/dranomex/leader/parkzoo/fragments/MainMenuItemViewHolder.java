/*
 * Holds the title and icon views of one menu cell and reports taps on the whole cell to a
 * MainMenuItemListener as an adapter position, which the fragment turns back into a menu item.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.R;

public class MainMenuItemViewHolder extends RecyclerView.ViewHolder{

    public TextView mTitleTextView;
    public ImageView mIconImageView;

    private MainMenuItemListener mCallbackListener;

    public MainMenuItemViewHolder(View itemView, MainMenuItemListener callbackListener) {
        super(itemView);
        mCallbackListener = callbackListener;

        mTitleTextView = itemView.findViewById(R.id.titleTextView);
        mIconImageView = itemView.findViewById(R.id.iconImageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbackListener != null){
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item
                    // is being removed or a layout is pending. A null listener makes taps do
                    // nothing.
                    mCallbackListener.onClick(getAdapterPosition());
                }
            }
        });

    }

    public interface MainMenuItemListener{
        void onClick(int position);
    }
}
