/*
 * Binds a list of company contact persons to grid cells. The constructor reads the API host once.
 * onBindViewHolder loads each avatar through Glide from that host and fills the name and post. It
 * shows each optional contact field only when that field is non-empty. Tapping a messenger field
 * opens a web URL built from its value, and Linkify turns the phone fields into tel links. The
 * list is held by reference, and getCompanyPersons returns that same list.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.CompanyPerson;
import com.dranomex.leader.parkzoo.utils.AuxManager;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CompanyPersonsAdapter extends RecyclerView.Adapter<CompanyPersonViewHolder> {

    private static final String LOG_TAG = "CompanyPersonsAdapter";

    private ArrayList<CompanyPerson> mCompanyPersons;
    public ArrayList<CompanyPerson> getCompanyPersons() {return mCompanyPersons; }

    private String mApiHost;
    private final Context mContext;

    public CompanyPersonsAdapter(Context context, ArrayList<CompanyPerson> items) {
        super();
        mContext = context;
        mCompanyPersons = items;
        // Avatar values are appended to this host by plain concatenation, so host "H/" and avatar
        // "a.png" give "H/a.png".
        mApiHost = AuxManager.getInstance(mContext).getApiHost();
    }

    @Override
    public CompanyPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_cell_company_person, parent, false);
        return new CompanyPersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompanyPersonViewHolder holder, int position) {
        final CompanyPerson cp = mCompanyPersons.get(position);

        String url = cp.getAvatar();
        // A non-empty avatar is loaded from the host and cropped to a circle. Otherwise the
        // bundled no_image drawable is loaded the same way, which replaces any image left from a
        // recycled cell.
        if (!TextUtils.isEmpty(url))
            Glide.with(mContext).load(mApiHost + url).fitCenter()
                    .circleCrop().into(holder.mAvatarImageView);
        else
            Glide.with(mContext).load(mContext.getResources().
                    getDrawable(R.drawable.no_image)).fitCenter().circleCrop().into(holder.mAvatarImageView);

        holder.mFullNameTextView.setText(cp.getFullName());
        holder.mPostTextView.setText(cp.getPost());
        // Each optional field sets its visibility both ways on every bind, so a recycled cell
        // never keeps a field shown for the previous person.
        if (!TextUtils.isEmpty(cp.getEmail())) {
            holder.mEmailTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mEmailTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cp.getPhone())) {
            holder.mPhoneTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mPhoneTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cp.getWhatsApp())){
           holder.mWhatsappTextView.setVisibility(View.VISIBLE);
           holder.mWhatsappTextView.setText(cp.getWhatsApp());
           final String whatsApp = cp.getWhatsApp();
           holder.mWhatsappTextView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // The number is appended unchanged to a send URL. Any failure to start the
                   // activity, such as no app to handle it, is printed and swallowed.
                   String url = "https://api.whatsapp.com/send?phone=" + whatsApp;
                   try {
                       Intent intent = new Intent(Intent.ACTION_VIEW);
                       intent.setData(Uri.parse(url));
                       mContext.startActivity(intent);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           });
        } else {
            holder.mWhatsappTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cp.getTelegram())){
            holder.mTelegramTextView.setText(cp.getTelegram());
            holder.mTelegramTextView.setVisibility(View.VISIBLE);
            final String telegram = cp.getTelegram();
            holder.mTelegramTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same pattern as above, with the handle appended to a profile URL.
                    String url = "https://t.me/" + telegram;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.mTelegramTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cp.getMobilePhone())){
            holder.mMobilePhoneTextview.setText(cp.getMobilePhone());
            holder.mMobilePhoneTextview.setVisibility(View.VISIBLE);
            Pattern phone_p = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);
            Linkify.addLinks(holder.mMobilePhoneTextview, phone_p, "tel://");
        } else {
            holder.mMobilePhoneTextview.setVisibility(View.GONE);
        }

        // Email and phone text are set on every bind, including cells where those views were just
        // hidden, and the phone view is linkified the same way as the mobile one.
        holder.mEmailTextView.setText(cp.getEmail());
        holder.mPhoneTextView.setText(cp.getPhone());
        Pattern phone_p = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);
        Linkify.addLinks(holder.mPhoneTextView, phone_p, "tel://");

    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so it reflects any change made through getCompanyPersons.
        return mCompanyPersons.size();
    }
}
