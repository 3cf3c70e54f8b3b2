/*
 * Holds the views of one exhibitor row and forwards taps on the whole row and on its map button to
 * an ExhibitorListener, with the row's adapter position. The checkbox, more button, logo and text
 * views are only looked up here, and this class attaches no listener to them.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.R;

public class ExhibitorViewHolder extends RecyclerView.ViewHolder {
    public TextView mCompanyNameTextView;
    public TextView mCompanyDescriptionTextView;
    public TextView mSpaceNumberTextView;
    public Button mMoreButton;
    public Button mShowOnMapButton;
    public CheckBox mCheckBox;
    public ImageView mLogoImageView;
    private ExhibitorListener mCallbackListener;

    public interface ExhibitorListener {
        void onClick(int position);
        void onDataSetChanged(boolean checkBoolean);
        void onCheckedChange(int position, boolean isChecked);
        void onShowOnMapClicked(int position);
    }

    public ExhibitorViewHolder(View view, ExhibitorListener callbackListener) {
        super(view);
        mCallbackListener = callbackListener;

        mSpaceNumberTextView = view.findViewById(R.id.spaceNumberTextView);
        mCompanyNameTextView = view.findViewById(R.id.companyNameTextView);
        mCompanyDescriptionTextView = view.findViewById(R.id.companyDescriptionTextView);
        mCheckBox = view.findViewById(R.id.checkBox);
        mLogoImageView = view.findViewById(R.id.logoImageView);
        mMoreButton = view.findViewById(R.id.moreButton);
        mShowOnMapButton = view.findViewById(R.id.showOnMapButton);
        // The layout must contain R.id.showOnMapButton, since its listener is set without a null
        // check. A null callback listener drops the tap.
        mShowOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallbackListener !=null)
                    mCallbackListener.onShowOnMapClicked(getAdapterPosition());
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallbackListener !=null)
                    mCallbackListener.onClick(getAdapterPosition());
            }
        });
        // Marks the row to be measured and laid out again on the next layout pass.
        itemView.forceLayout();
    }
}
