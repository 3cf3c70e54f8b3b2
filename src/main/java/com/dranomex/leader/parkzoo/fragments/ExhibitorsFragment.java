/*
 * Lists an exposition's exhibitors alongside their companies, optionally only favourite companies,
 * filtered by the host's search field. mExhibitors and mCompanies are parallel lists that load()
 * rebuilds and the adapter reads by position. load runs when the view is created, on every search
 * edit, when a favourite is cleared in favourites mode, and when the details screen reports a
 * change. Ticking a checkbox flips the company's favourite state, writes or deletes its row, and
 * starts the upload service. The host must be MainActivity, which owns the search field and
 * handles navigation results such as showing an exhibitor on the map.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.parkzoo.CompanyDetailsActivity;
import com.dranomex.leader.parkzoo.MainActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.Company;
import com.dranomex.leader.parkzoo.providers.CompanyProvider;
import com.dranomex.leader.parkzoo.providers.Exhibitor;
import com.dranomex.leader.parkzoo.providers.ExhibitorProvider;
import com.dranomex.leader.parkzoo.providers.FavComp;
import com.dranomex.leader.parkzoo.providers.FavCompProvider;
import com.dranomex.leader.parkzoo.service.ServiceDranomexApi;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;

/**
 * The exposition's exhibitors, or its favourite companies only, filtered by the toolbar search.
 */
public class ExhibitorsFragment extends Fragment implements ExhibitorViewHolder.ExhibitorListener {
    /**
     * These argument keys are written by newInstance and read in onCreateView.
     */
    private static final String EXPOSITION_ID_BUNDLE_KEY = "expoId";
    private static final String FAVORITES_ONLY_BUNDLE_KEY = "favoritesOnly";

    private long mExpositionId;
    private boolean mFavoritesOnly;
    private String mLanguage;
    private String mApiHost;
    private DatabaseManager mDatabaseManager;
    private EditText mSearchEditText;
    /**
     * Index i of mExhibitors and index i of mCompanies always describe the same row, because load
     * clears both lists and adds to them in pairs.
     */
    private final ArrayList<Exhibitor> mExhibitors = new ArrayList<>();
    private final ArrayList<Company> mCompanies = new ArrayList<>();

    /**
     * The watcher is attached in onCreateView and removed in onDestroyView, so the host's search
     * field, which outlives this view, stops triggering reloads.
     */
    private final TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            load();
        }
    };

    private final RecyclerView.Adapter<ExhibitorViewHolder> mAdapter = new RecyclerView.Adapter<ExhibitorViewHolder>() {
        @NonNull
        @Override
        public ExhibitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ExhibitorViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_exhibitor, parent, false), ExhibitorsFragment.this);
        }

        @Override
        public void onBindViewHolder(@NonNull final ExhibitorViewHolder holder, int position) {
            Exhibitor exhibitor = mExhibitors.get(position);
            // This is the same index as the exhibitor above, relying on the parallel-list rule
            // kept by load.
            Company company = mCompanies.get(position);
            holder.mCompanyNameTextView.setText(Html.fromHtml(company.getNameLocalized()));
            holder.mCompanyDescriptionTextView.setText(company.getDescriptionLocalized());
            holder.mSpaceNumberTextView.setText(exhibitor.getSpaceNumber());
            // The map button is shown only when the exhibitor has a non-empty scheme position.
            holder.mShowOnMapButton.setVisibility(TextUtils.isEmpty(exhibitor.getSchemePos()) ? View.GONE : View.VISIBLE);
            String logo = company.getLogo();
            // An empty or null logo passes null to Glide rather than the bare host. Otherwise the
            // logo path is appended to the API host.
            Glide.with(ExhibitorsFragment.this).load(TextUtils.isEmpty(logo) ? null : mApiHost + logo)
                    .fitCenter().into(holder.mLogoImageView);
            // The listener is cleared before setChecked so that restoring this recycled box's
            // state does not fire the previous row's listener and toggle a favourite.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(company.isFavorite(mExpositionId));
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition can be -1 when the row is no longer bound;
                    // onCheckedChange returns early on negative positions.
                    onCheckedChange(holder.getAdapterPosition(), isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            // mCompanies always has the same size as mExhibitors.
            return mCompanies.size();
        }
    };

    public static ExhibitorsFragment newInstance(long expositionId, boolean favoritesOnly) {
        Bundle args = new Bundle();
        args.putLong(EXPOSITION_ID_BUNDLE_KEY, expositionId);
        args.putBoolean(FAVORITES_ONLY_BUNDLE_KEY, favoritesOnly);
        ExhibitorsFragment fragment = new ExhibitorsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) requireActivity();
        mExpositionId = requireArguments().getLong(EXPOSITION_ID_BUNDLE_KEY);
        mFavoritesOnly = requireArguments().getBoolean(FAVORITES_ONLY_BUNDLE_KEY);
        mLanguage = AuxManager.getInstance(activity).getDesiredLanguage();
        mApiHost = AuxManager.getInstance(activity).getApiHost();
        mDatabaseManager = DatabaseManager.getInstance(activity, activity.getUserGUID());
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        // The search field lives in the activity's layout, not in this fragment's view, so it is
        // found through the activity.
        activity.setSearchVisibility(true);
        mSearchEditText = activity.findViewById(R.id.searchEditText);
        mSearchEditText.addTextChangedListener(mSearchWatcher);
        // The first load already applies whatever text the search field holds.
        load();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        mSearchEditText.removeTextChangedListener(mSearchWatcher);
        super.onDestroyView();
    }

    /**
     * Reads the rows again, keeping those whose name contains the search text (and favourites
     * only in that mode).
     */
    private void load() {
        // For example, "  Zoo " becomes "zoo". An empty query matches every name, because
        // contains("") is true.
        String query = mSearchEditText.getText().toString().trim().toLowerCase();
        CompanyProvider companyProvider = new CompanyProvider(mDatabaseManager.getDb(), mLanguage);
        mExhibitors.clear();
        mCompanies.clear();
        for (Exhibitor exhibitor : new ExhibitorProvider(mDatabaseManager.getDb(), mLanguage).selectByExpositionId(mExpositionId)) {
            // An exhibitor whose company select returns null is skipped, so it takes no row.
            Company company = companyProvider.select(exhibitor.getCompanyId());
            if (company != null && (!mFavoritesOnly || company.isFavorite(mExpositionId))
                    && String.valueOf(company.getNameLocalized()).toLowerCase().contains(query)) {
                mExhibitors.add(exhibitor);
                mCompanies.add(company);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        // Ignores -1, the position a row has once it is no longer bound.
        if (position < 0)
            return;
        Exhibitor exhibitor = mExhibitors.get(position);
        // Request code 1 is sent; onActivityResult does not check the request code and acts on the
        // result code alone.
        startActivityForResult(new Intent(getActivity(), CompanyDetailsActivity.class)
                .putExtra(CompanyDetailsActivity.EXPOSITION_ID_JSON_KEY, mExpositionId)
                .putExtra(CompanyDetailsActivity.COMPANY_ID_JSON_KEY, exhibitor.getCompanyId())
                .putExtra(CompanyDetailsActivity.COMPANY_POSITION_JSON_KEY, position)
                .putExtra(CompanyDetailsActivity.SPACE_NUMBER_BUNDLE_KEY, exhibitor.getSpaceNumber()), 1);
    }

    /**
     * checkBoolean is the favourite state just set; the favourites list drops a cleared company.
     */
    @Override
    public void onDataSetChanged(boolean checkBoolean) {
        // In favourites mode an unticked company no longer belongs in the list, so the rows are
        // rebuilt. In the full list, or after ticking, the rows stay as they are.
        if (mFavoritesOnly && !checkBoolean)
            load();
    }

    @Override
    public void onCheckedChange(int position, boolean isChecked) {
        if (position < 0)
            return;
        Company company = mCompanies.get(position);
        // This flips the in-memory state so a rebind shows the new value; the database below is
        // then set to match isChecked.
        company.toggleFavorite(mExpositionId);
        FavCompProvider favCompProvider = new FavCompProvider(mDatabaseManager.getDb(), mLanguage);
        if (isChecked)
            favCompProvider.replace(new FavComp(mExpositionId, company.getId()));
        else
            favCompProvider.deleteByCompanyId(mExpositionId, company.getId());
        // Starts ServiceDranomexApi with the "UPLOAD_DATA" command after every favourite change.
        requireActivity().startService(new Intent(getActivity(), ServiceDranomexApi.class)
                .putExtra("COMMAND_NAME", "UPLOAD_DATA"));
        // This runs last, after both the in-memory and the database state have changed.
        onDataSetChanged(isChecked);
    }

    @Override
    public void onShowOnMapClicked(int position) {
        // Gives MainActivity an intent carrying "map_exhibitor_id" set to the company id, the same
        // route a result from the details screen takes.
        if (position >= 0)
            ((MainActivity) requireActivity()).processNavigationResult(new Intent()
                    .putExtra("map_exhibitor_id", mExhibitors.get(position).getCompanyId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // COMPANY_CHANGED_RESULT_CODE reloads the rows, and RESULT_OK with data is forwarded for
        // navigation. Any other result, including cancel, does nothing.
        if (resultCode == CompanyDetailsActivity.COMPANY_CHANGED_RESULT_CODE)
            load();
        else if (resultCode == Activity.RESULT_OK && data != null)
            ((MainActivity) requireActivity()).processNavigationResult(data);
    }
}
