/*
 * Shows one exposition as scrollable text: its name, its start and finish dates, then either its
 * description or its contact info, chosen by the mode argument. It also holds helpers its sibling
 * fragments share. withExpositionId stores the exposition id argument under one key.
 * databaseManager opens the database of the host activity's user, which requires the host to
 * implement MainFragmentInterface.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.system.SystemUtils;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

/**
 * The exposition's name and dates, then its description or, in contacts mode, its contact info.
 */
public class ExpositionFragment extends Fragment {
    /**
     * Any mode value other than MODE_CONTACTS, including a missing one read as 0, shows the
     * description.
     */
    public static final int MODE_DESCRIPTION = 0;
    public static final int MODE_CONTACTS = 1;

    /**
     * This is package-visible so the sibling fragments read the id under the same key that
     * withExpositionId writes.
     */
    static final String EXPOSITION_ID_BUNDLE_KEY = "expositionId";
    private static final String MODE_BUNDLE_KEY = "mode";
    /**
     * Pattern with a two-digit day and month and a four-digit year, separated by dots.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";

    /**
     * The host of the exposition screens: it knows the user and owns the toolbar search field.
     */
    public interface MainFragmentInterface {
        String getUserGUID();
        void setSearchVisibility(boolean visible);
    }

    public static ExpositionFragment newInstance(long expositionId, int mode) {
        ExpositionFragment fragment = withExpositionId(new ExpositionFragment(), expositionId);
        // This works only because withExpositionId has just set an arguments bundle; otherwise
        // requireArguments would throw IllegalStateException.
        fragment.requireArguments().putInt(MODE_BUNDLE_KEY, mode);
        return fragment;
    }

    /** Gives the fragment the exposition id in its arguments. */
    static <T extends Fragment> T withExpositionId(T fragment, long expositionId) {
        // A fresh bundle replaces any arguments the fragment had, so this must be called before
        // other arguments are added.
        Bundle args = new Bundle();
        args.putLong(EXPOSITION_ID_BUNDLE_KEY, expositionId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The database of the host's user; the host implements MainFragmentInterface. */
    static DatabaseManager databaseManager(Fragment fragment) {
        // The cast throws ClassCastException if the host activity does not implement
        // MainFragmentInterface.
        return DatabaseManager.getInstance(fragment.requireContext(),
                ((MainFragmentInterface) fragment.requireActivity()).getUserGUID());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String lang = AuxManager.getInstance(requireContext()).getDesiredLanguage();
        Exposition exposition = new ExpositionProvider(databaseManager(this).getDb(), lang)
                .select(requireArguments().getLong(EXPOSITION_ID_BUNDLE_KEY));
        String text = requireArguments().getInt(MODE_BUNDLE_KEY) == MODE_CONTACTS
                ? exposition.getContactInfo(lang) : exposition.getDescription(lang);
        TextView textView = new TextView(requireContext());
        // Newlines are turned into <br> before parsing, because Html.fromHtml treats plain
        // newlines as whitespace. TextUtils.concat keeps the HTML spans in the joined text.
        textView.setText(TextUtils.concat(exposition.getName(lang), "\n",
                SystemUtils.dateLongToString(exposition.getDateStart(), DATE_FORMAT), " - ",
                SystemUtils.dateLongToString(exposition.getDateFinish(), DATE_FORMAT), "\n\n",
                Html.fromHtml(text.replace("\n", "<br>"))));
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(textView);
        return scrollView;
    }
}
