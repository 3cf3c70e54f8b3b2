/*
 * Loads an exposition's additional-info HTML into a WebView. newInstance stores the exposition id
 * in the arguments, and onAttach takes the database manager from the host. onCreateView keeps the
 * WebView, then onActivityCreated loads the exposition and its HTML. onSyncCompleted repeats that
 * load. While the fragment is shown it swaps the action bar's custom view for a fixed title.
 * onPause restores the custom view, or titles the bar with the exposition's short name.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.dranomex.leader.parkzoo.MainActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

public class AdditionalInfoFragment extends Fragment {

    /**
     * Key under which newInstance stores the exposition id and bindWebView reads it back.
     */
    public static final String EXPOSITION_ID_BUNDLE_KEY = "expositionId";

    private static final String LOG_TAG = "AdditionalInfoFragment";

    private View mView;
    private Context mContext;
    private ExpositionFragment.MainFragmentInterface mCallbackListener;

    private DatabaseManager mDatabaseManager;
    private Exposition mExposition;
    private WebView mWebView;

    public static AdditionalInfoFragment newInstance(long expositionId) {
        Bundle args = new Bundle();
        args.putLong(AdditionalInfoFragment.EXPOSITION_ID_BUNDLE_KEY, expositionId);
        AdditionalInfoFragment fragment = new AdditionalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AdditionalInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls, so when the fragment comes back from the back
        // stack the same WebView, with its loaded page, is reused.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_additional_info, container, false);
            mWebView = mView.findViewById(R.id.webView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((MainActivity)this.getActivity()).getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null)
            actionBar.getCustomView().setVisibility(View.GONE);
        actionBar.setTitle(this.getResources().getString(R.string.main_menu_item_novelties));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActionBar actionBar = ((MainActivity)this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The title is cleared first and set again only when there is no custom view to show.
            actionBar.setTitle(null);
            if (actionBar.getCustomView() != null)
                actionBar.getCustomView().setVisibility(View.VISIBLE);
            else
                actionBar.setTitle(mExposition.getShortName(
                        AuxManager.getInstance(mContext).getDesiredLanguage()));
        }
    }

    private void bindWebView() {
        try {
            Bundle args = getArguments();
            // Arguments are null only when the fragment was built without newInstance, and then
            // nothing is loaded; a missing key makes getLong return 0.
            if (args == null)
                return;
            long expositionId = args.getLong(AdditionalInfoFragment.EXPOSITION_ID_BUNDLE_KEY);
            ExpositionProvider expositionProvider = new ExpositionProvider
                    (mDatabaseManager.getDb(),
                            AuxManager.getInstance(mContext).getDesiredLanguage());
            mExposition = expositionProvider.select(expositionId);

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            // http and https links open in another app through ACTION_VIEW, and tel: and mailto:
            // links go to a dialer or mail app. Returning true stops the WebView from loading them
            // itself, while any other URL returns false and loads in place.
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    else if (url!=null && (url.startsWith("tel:") || url.startsWith("mailto:"))) {
                       Intent call = new Intent(Intent.ACTION_VIEW);
                       call.setData(Uri.parse(url));
                       startActivity(call);
                       return true;
                    }
                    else
                        return false;
                }
            });
            String summary = mExposition.getAdditionalInfo(
                    AuxManager.getInstance(mContext).getDesiredLanguage()).replaceAll("&quot;", "\"");
            // Base64 lets loadData take the HTML without percent-escaping characters such as '#'
            // and '%'; the bytes are UTF-8 to match the declared charset.
            String encodedHtml = Base64.
                    encodeToString(summary.getBytes("UTF-8"), Base64.DEFAULT);
            mWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs here, after onAttach has set the context and database manager and
        // onCreateView has found the WebView, because bindWebView needs all three.
        bindSelectedMode();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            // The host must implement MainFragmentInterface, and its user GUID selects the
            // database manager instance; otherwise a ClassCastException naming the host is thrown.
            mCallbackListener = (ExpositionFragment.MainFragmentInterface) context;
            mDatabaseManager = DatabaseManager.getInstance(mContext, mCallbackListener.getUserGUID());
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString() +
                    " must implement MainFragmentInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        mCallbackListener = null;
    }

    public void onSyncCompleted() {
        // onDetach clears mContext, so binding is skipped once the fragment is no longer added.
        if (!isAdded())
            return;
        bindSelectedMode();
    }

    private void bindSelectedMode() {
        bindWebView();
    }
}
