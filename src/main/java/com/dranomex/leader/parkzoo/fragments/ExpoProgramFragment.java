/*
 * Lists the published program items of one exposition as plain text rows. Each row is the start
 * date formatted with the app's date_format string, two spaces and the hall name, then the title
 * on a second line. The exposition id is set by ExpositionFragment.withExpositionId, and the
 * database is that of the host's user.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.ExpoProgramItem;
import com.dranomex.leader.parkzoo.providers.ExpoProgramItemProvider;
import com.dranomex.leader.parkzoo.system.SystemUtils;
import com.dranomex.leader.parkzoo.utils.AuxManager;

import java.util.ArrayList;

/**
 * The exposition's published program items by start: the start time and hall, then the name.
 */
public class ExpoProgramFragment extends Fragment {
    public static ExpoProgramFragment newInstance(long expositionId) {
        return ExpositionFragment.withExpositionId(new ExpoProgramFragment(), expositionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        for (ExpoProgramItem item : new ExpoProgramItemProvider(ExpositionFragment.databaseManager(this).getDb(),
                AuxManager.getInstance(requireContext()).getDesiredLanguage())
                .selectPublishedByExpositionId(requireArguments().getLong(ExpositionFragment.EXPOSITION_ID_BUNDLE_KEY))) {
            // Rows keep the provider's order. A null hall name or title prints as "null".
            rows.add(SystemUtils.dateLongToString(item.getDateStart(), getString(R.string.date_format))
                    + "  " + item.getHallName() + "\n" + item.getTitle());
        }
        ListView listView = new ListView(requireContext());
        // simple_list_item_1 puts the whole string, newline included, into one text view.
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        return listView;
    }
}
