/*
 * Lists the meet cards of one exposition, filtered by the host activity's search field. showMeets
 * runs when the view is created and after every search edit, each time re-reading the exposition
 * and its meets and installing a new adapter. The fragment is the adapter's item listener, so
 * tapping a card opens MeetExtActivity with that meet's id. The host must implement
 * ExpositionFragment.MainFragmentInterface and hold a view with id searchEditText.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.MeetExtActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.providers.ManagerMeetProvider;
import com.dranomex.leader.parkzoo.providers.MeetCard;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

/**
 * Contacts: the exposition's meets, newest first, filtered by the toolbar search; a card opens
 * the meet's details.
 */
public class MeetsFragment extends Fragment implements OnItemActionListener {

    /**
     * This constant is this class's own, separate from ExpositionFragment's key, although both
     * hold the same text.
     */
    private static final String EXPOSITION_ID_KEY = "expositionId";

    private RecyclerView mRecyclerView;
    private EditText mSearchEditText;

    /**
     * The watcher is attached in onCreateView and removed in onDestroyView.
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
            showMeets();
        }
    };

    public static MeetsFragment newInstance(long expositionId) {
        MeetsFragment fragment = new MeetsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXPOSITION_ID_KEY, expositionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(requireContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((ExpositionFragment.MainFragmentInterface) requireActivity()).setSearchVisibility(true);
        mSearchEditText = requireActivity().findViewById(R.id.searchEditText);
        mSearchEditText.addTextChangedListener(mSearchWatcher);
        showMeets();
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        // Without this, the host's search field, which outlives this view, would keep calling
        // showMeets after the view is gone.
        mSearchEditText.removeTextChangedListener(mSearchWatcher);
        super.onDestroyView();
    }

    private void showMeets() {
        long expositionId = requireArguments().getLong(EXPOSITION_ID_KEY);
        String language = AuxManager.getInstance(requireContext()).getDesiredLanguage();
        // The database, language and exposition are fetched again on every call, so each search
        // edit re-reads them.
        SQLiteDatabase db = DatabaseManager.getInstance(requireContext(),
                ((ExpositionFragment.MainFragmentInterface) requireActivity()).getUserGUID()).getDb();
        // Visitor mode is the negation of isAvailableAsForManager and is passed to the adapter.
        boolean isVisitorMode = !new ExpositionProvider(db, language).select(expositionId).isAvailableAsForManager();
        // The raw search text goes to the provider as the filter, without trimming.
        MeetCardRecycleViewAdapter adapter = new MeetCardRecycleViewAdapter(requireContext(),
                new ManagerMeetProvider(db, language).selectMeetCards(expositionId, mSearchEditText.getText().toString()),
                R.layout.cell_meet_card, false, isVisitorMode);
        // Registers this fragment so that onActionTapCard receives taps on cards.
        adapter.setOnItemTouchListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActionTapCard(int index, MeetCard meetCard) {
        // The index is not used; only the card's id is passed on, under MEET_ID_KEY.
        startActivity(new Intent(requireContext(), MeetExtActivity.class)
                .putExtra(MeetExtActivity.MEET_ID_KEY, meetCard.getId()));
    }
}
