/*
 * Lists meeting cards in a RecyclerView using the row layout the caller supplies. Each row shows a
 * date line, the visitor name, company and post, and fields that are missing are hidden. A tap on
 * a row reports the row's index and card to the OnItemActionListener. That listener must be
 * registered through setOnItemTouchListener before any row is tapped.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.MeetCard;
import com.dranomex.leader.parkzoo.system.SystemUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MeetCardRecycleViewAdapter extends RecyclerView.Adapter<MeetCardRecycleViewAdapter.ViewHolder> {
    private static final String TAG = "recyclerViewAdapter";
    /**
     * The caller's list is kept by reference, so getItems and later changes to the caller's list
     * both work on this same list.
     */
    private ArrayList<MeetCard> mItems;

    private int mItemLayout;
    private static final boolean SHOW_DEBUG_INFO = false;
    private final Context mContext;

    private boolean mForSearch;
    private boolean mIsVisitorMode;

    private OnItemActionListener mOnItemActionListener;

    public ArrayList<MeetCard> getItems() {
        return mItems;
    }

    public MeetCard getMeetCardByPosition(int position) {
        // Returns null when there is no list or the position is at or past the end.
        return ((mItems != null) && (mItems.size() > position)) ? mItems.get(position) : null;
    }

    public MeetCardRecycleViewAdapter(Context context,
                                      ArrayList<MeetCard> data,
                                      int itemLayout,
                                      boolean forSearch,
                                      boolean isVisitorMode){
        mContext = context;
        mItems = data;
        mItemLayout = itemLayout;
        mForSearch = forSearch;
        mIsVisitorMode = isVisitorMode;
    }

    public void setOnItemTouchListener(OnItemActionListener listener){
        mOnItemActionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        MeetCard meetCard = mItems.get(index);
        // The holder remembers the index and card from its latest bind, so its click handler
        // reports the row it is showing now.
        holder.mIndex = index;
        holder.mMeetCard = meetCard;
        String code = meetCard.getMeetNum();
        // With no meet number, the date is shown relative to now at minute precision for up to
        // three days. Otherwise it shows the number, then the date in the R.string.date_format
        // pattern, for example "A12 " followed by the formatted date.
        if (code == null || code.length() == 0) holder.mMeetDate.setText(String.format(Locale.US, "%s", DateUtils.getRelativeDateTimeString(mContext, meetCard.getDate(), DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS * 3, 0)));
        else holder.mMeetDate.setText(String.format(Locale.US, "%s %s", code, SystemUtils.dateLongToString(meetCard.getDate(), mContext.getString(R.string.date_format))));

        String visitorName = meetCard.getVisitorFullName();
        // A missing name becomes a placeholder, and which placeholder depends on visitor mode. A
        // name that is empty or a single space hides the view.
        if (visitorName == null) visitorName = mIsVisitorMode ? mContext.getResources().getString(R.string.dialog_cart_details_not_exhibitor) : mContext.getResources().getString(R.string.barcode_not_recognized);
        if (visitorName == null || visitorName.length() == 0 || visitorName.equals(" ")) holder.mVisitorName.setVisibility(View.GONE);
        else {
            holder.mVisitorName.setVisibility(View.VISIBLE);
            holder.mVisitorName.setText(visitorName);
        }

        // Visibility is set in both branches because a reused holder could still hide or show a
        // field from its previous card.
        if (meetCard.getVisitorCompany() != null && meetCard.getVisitorCompany().length() > 0) {
            holder.mVisitorCompany.setVisibility(View.VISIBLE);
            holder.mVisitorCompany.setText(meetCard.getVisitorCompany());
        } else holder.mVisitorCompany.setVisibility(View.GONE);

        if (meetCard.getVisitorPost() != null && meetCard.getVisitorPost().length() > 0) {
            holder.mVisitorPost.setVisibility(View.VISIBLE);
            holder.mVisitorPost.setText(meetCard.getVisitorPost());
        } else holder.mVisitorPost.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * An inner, non-static class, so the click handler can reach the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mVisitorName, mVisitorPost, mVisitorCompany, mMeetDate;
        public int mIndex;
        public MeetCard mMeetCard;
        public int mIsArchived;

        public ViewHolder(View itemView) {
            super(itemView);

            mVisitorName = itemView.findViewById(R.id.visitorName);
            mVisitorPost = itemView.findViewById(R.id.visitorPost);
            mVisitorCompany = itemView.findViewById(R.id.visitorCompany);
            mMeetDate = itemView.findViewById(R.id.meetDate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it has to be set before a
                    // tap.
                    mOnItemActionListener.onActionTapCard(mIndex, mMeetCard);
                }
            });
        }
    }
}
