/*
 * Holds the views of one contact-person grid cell, which CompanyPersonsAdapter fills and hides per
 * person: name, post, avatar, email, phone, the two messenger fields and mobile phone.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.R;

public class CompanyPersonViewHolder extends RecyclerView.ViewHolder {

    public TextView mFullNameTextView;
    public TextView mPostTextView;
    public TextView mEmailTextView;
    public TextView mPhoneTextView;
    public TextView mWhatsappTextView;
    public TextView mTelegramTextView;
    public TextView mMobilePhoneTextview;
    public ImageView mAvatarImageView;

    /**
     * Views are looked up once per holder, so each rebind of a recycled cell only sets text,
     * images and visibility.
     */
    public CompanyPersonViewHolder (View view) {
        super(view);
        mFullNameTextView = view.findViewById(R.id.fullNameTextView);
        mAvatarImageView = view.findViewById(R.id.avatarImageView);
        mPostTextView = view.findViewById(R.id.postTextView);
        mEmailTextView = view.findViewById(R.id.emailTextView);
        mPhoneTextView = view.findViewById(R.id.phoneTextView);
        mWhatsappTextView = view.findViewById(R.id.whatsappTextView);
        mTelegramTextView = view.findViewById(R.id.telegramTextView);
        mMobilePhoneTextview = view.findViewById(R.id.mobilephoneTextView);
    }


}
