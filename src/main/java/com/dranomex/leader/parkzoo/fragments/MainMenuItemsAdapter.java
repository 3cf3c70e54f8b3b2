/*
 * Shows the main menu as a single RecyclerView list that mixes section headers and menu items. The
 * constructor flattens the sections into one list, and getItemViewType tells headers from items by
 * their type. onCreateViewHolder then inflates a header cell or a grid item cell for each kind.
 * onBindViewHolder fills the title, icon and tint, and taps go to the listener passed in.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.contracts.AppContract;

import java.util.ArrayList;

public class MainMenuItemsAdapter extends RecyclerView.Adapter<MainMenuItemViewHolder> {
    private static final String LOG_TAG = "MainMenuItemsAdapter";

    public static final int SECTION_VIEW_TYPE = 1;
    public static final int ITEM_VIEW_TYPE = 2;

    /**
     * Flat list in display order, where each header is followed by its items; every position the
     * adapter uses indexes into this list.
     */
    private ArrayList<Object> mItems;
    private MainMenuItemViewHolder.MainMenuItemListener mMainMenuItemListener;
    private final Context mContext;
    private ArrayList<MainMenuFragment.MainMenuSection> mMainMenuSections;

    public MainMenuItemsAdapter(final Context context,
                                ArrayList<MainMenuFragment.MainMenuSection> mainMenuSections,
                                MainMenuItemViewHolder.MainMenuItemListener mainMenuItemListener) {
        super();
        mItems = new ArrayList<>();
        mContext = context;
        mMainMenuItemListener = mainMenuItemListener;
        mMainMenuSections = mainMenuSections;
        // For example, sections holding 3 and 2 items give 7 entries with headers at positions 0
        // and 4, or only the 5 items when the menu has no sections.
        for (MainMenuFragment.MainMenuSection section : mainMenuSections) {
            if(!AppContract.isMenuWithoutSections())
                mItems.add(section);
            mItems.addAll(section.getMenuItems());
        }
    }

    @Override
    public MainMenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than SECTION_VIEW_TYPE falls through to the grid item cell.
        switch (viewType) {
            case SECTION_VIEW_TYPE:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_main_menu_section, parent, false);
                return new MainMenuItemViewHolder(view, mMainMenuItemListener);
            case ITEM_VIEW_TYPE:
            default:
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_main_menu_item_grid, parent, false);
                return new MainMenuItemViewHolder(itemView, mMainMenuItemListener);
        }
    }

    @Override
    public void onBindViewHolder(MainMenuItemViewHolder holder, int position) {
        // Holders are reused, so each branch must set every property it depends on.
        Object vo = mItems.get(position);
        try {
            if (vo instanceof MainMenuFragment.MainMenuSection) {
                MainMenuFragment.MainMenuSection section = (MainMenuFragment.MainMenuSection)vo;
                holder.mTitleTextView.setText(section.getTitle());
            }
            else if (vo instanceof MainMenuFragment.MainMenuItem) {
                MainMenuFragment.MainMenuItem item = (MainMenuFragment.MainMenuItem)vo;
                holder.mTitleTextView.setText(item.getTitle(mContext));
                // Setting the tint in both branches is needed because of reuse: a holder last
                // bound to an ordinary item would otherwise keep the tint on the language icon.
                holder.mIconImageView.setImageResource(item.getDrawable());
                // The language icon keeps its own colours
                if (item.equals(MainMenuFragment.MainMenuItem.language))
                    holder.mIconImageView.setImageTintList(null);
                else
                    holder.mIconImageView.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mainMenuColorItem)));
            }
        } catch (Exception ex) {
            // If binding fails, only the stack trace is printed and the holder keeps whatever it
            // last showed.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItems.get(position);
        return (item instanceof MainMenuFragment.MainMenuSection) ? SECTION_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * Returns the raw entry, either a section or an item, so callers can check its type
     * themselves.
     */
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
