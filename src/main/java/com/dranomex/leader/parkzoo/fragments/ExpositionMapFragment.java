/*
 * Shows an exhibition's map images as tabs, drawing each selected image either as a local file in
 * a WebView or as an interactive HTML map with exhibitor markers. onAttach stores the context and
 * onCreateView binds the views. onActivityCreated then reads the arguments and calls init, which
 * builds the tabs and selects the first map, loading it through onMobAppImageSelected. In HTML
 * mode the page calls back through a JavaScript bridge: it reports when rendering is finished, and
 * a marker click opens the company details screen. When that screen returns OK, init runs again
 * with the returned exhibitor. The mIsHtmlMode flag, set in init, decides which rendering path
 * every later tab selection takes.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dranomex.leader.parkzoo.CompanyDetailsActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.helpers.SvgMap;
import com.dranomex.leader.parkzoo.providers.Exhibitor;
import com.dranomex.leader.parkzoo.providers.ExhibitorProvider;
import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.providers.MobAppImage;
import com.dranomex.leader.parkzoo.providers.MobAppImageProvider;
import com.dranomex.leader.parkzoo.ui.TouchImageView;
import com.dranomex.leader.parkzoo.userProfile.UserProfile;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.dranomex.leader.parkzoo.utils.DranomexHelper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

public class ExpositionMapFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onActivityCreated.
     */
    public static final String EXPOSITION_ID_BUNDLE_KEY = "expoId";
    public static final String EXHIBITOR_ID_BUNDLE_KEY = "exhibitorId";
    public static final String MOB_APP_IMAGE_ID_BUNDLE_KEY = "mobAppImageId";
    private UserProfile mUserProfile;

    private TabLayout mMapTabLayout;

    private ProgressBar mProgressBar;
    private ListView mRegionsListView;

    private ExhibitorProvider mExhibitorProvider;
    private ArrayList<Exhibitor> mExhibitorsWithSchemePos;
    private Context mContext;
    /**
     * Chooses the rendering path in onMobAppImageSelected and whether onPageFinished hides the
     * progress bar. Only init's layout-first branch assigns it.
     */
    private boolean mIsHtmlMode = false;
    private TouchImageView mTouchImageView;
    private WebView mWebView;
    private ImageButton mZoomInImageButton;
    private ImageButton mZoomOutImageButton;

    private Long mExpositionId;
    /**
     * -1 means no exhibitor is focused. The value comes from the arguments, and later from the
     * details screen's result.
     */
    private long mExhibitorId = -1;
    /**
     * Id of the map image whose tab should open first. init derives it from the focused
     * exhibitor's scheme or from mMobAppImageId, and it keeps its value across repeated init
     * calls.
     */
    private long mSchemeId = -1;
    private boolean mShowLayoutMapFirst = false;
    private long mMobAppImageId = -1;

    /**
     * Registered in a field initializer so the launcher exists before the fragment is started, as
     * the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> companyDetailsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // A result without this extra yields -1, which clears the focused
                            // exhibitor. Non-OK results change nothing and do not rebuild the map.
                            mExhibitorId = data.getLongExtra("map_exhibitor_id",
                                    -1);
                        }
                        // Rebuilds tabs and listeners. If the returned exhibitor id is 0 or more,
                        // the tab of that exhibitor's scheme is preselected.
                        init();
                    }
                }
            });

    public static ExpositionMapFragment newInstance(long expositionId, boolean showLayoutMapFirst,
                                                    long exhibitorId, long mobAppImageId) {
        Bundle args = new Bundle();
        args.putLong(EXPOSITION_ID_BUNDLE_KEY, expositionId);
        args.putLong(EXHIBITOR_ID_BUNDLE_KEY, exhibitorId);
        // Stored under a literal key. onActivityCreated reads it with a default of true, which
        // only applies if the key is absent.
        args.putBoolean("showLayoutFirst", showLayoutMapFirst);
        args.putLong(MOB_APP_IMAGE_ID_BUNDLE_KEY, mobAppImageId);
        ExpositionMapFragment fragment = new ExpositionMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String LOG_TAG = "ExpositionMapFragment";
    private View mView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The previously inflated view is reused
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exposition_map, container, false);
        }
        // These lookups run on every call, so the fields point into the current view even when
        // mView is reused.
        mProgressBar = mView.findViewById(R.id.progressBar);
        mTouchImageView = mView.findViewById(R.id.touchImageView);

        mZoomInImageButton = mView.findViewById(R.id.zoomInImageButton);
        mZoomOutImageButton = mView.findViewById(R.id.zoomOutImageButton);

        mMapTabLayout = mView.findViewById(R.id.mapTabLayout);

        mWebView = mView.findViewById(R.id.webView);

        mRegionsListView = mView.findViewById(R.id.regionsListView);
        return mView;
    }

    /**
     * Builds the HTML map from the image and the already filtered exhibitors, then loads it. The
     * progress bar shown here is hidden only when the page calls done() on the bridge.
     */
    private void drawHtmlMap(ArrayList<Exhibitor> exhibitors, MobAppImage mobAppImage,
                             long expositionId, long exhibitorId) {
        mWebView = mView.findViewById(R.id.webView);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // setInitialScale takes a percentage: 1 zooms out as far as the page allows, while 90
        // keeps a focused exhibitor near full size. This reads the field, which
        // onMobAppImageSelected also passes in as exhibitorId.
        if (mExhibitorId == -1)
            mWebView.setInitialScale(1);
        else
            mWebView.setInitialScale(90);

        mProgressBar.setVisibility(View.VISIBLE);

        try {
            final SvgMap map = new SvgMap(mContext, mobAppImage, exhibitors, expositionId,
                    exhibitorId);
            JavaScriptInterface inter = new JavaScriptInterface(mWebView, map.getImageBase64());
            // Each call registers a new bridge under the same name, replacing the earlier object.
            // The page fetches the image through getImageBase64Data.
            mWebView.addJavascriptInterface(inter, "LeadER");
            // Base64 encoding keeps characters such as '#' and '%' in the HTML from being read as
            // URL syntax by loadData.
            String base64Html = Base64.encodeToString(map.getHtml().getBytes("UTF-8"),
                    Base64.DEFAULT);
            mWebView.loadData(base64Html, "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            // On failure the exception is only printed, so the earlier page and the visible
            // progress bar stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class JavaScriptInterface {
        Context context;
        WebView webView;

        private String mImageData = null;

        JavaScriptInterface(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;
        }

        /**
         * The constructor drawHtmlMap uses. It keeps only the image data, leaving the context and
         * webView fields null.
         */
        public JavaScriptInterface(WebView webView, String imageData) {
            this.mImageData = imageData;
        }

        @JavascriptInterface
        public void log(String message) {
            DranomexHelper.logVerbose(LOG_TAG, message);
        }

        @JavascriptInterface
        public void scrollTo(String markerName) {
            // Only logs the marker name; nothing scrolls here.
            DranomexHelper.logVerbose(LOG_TAG, markerName);
        }

        @JavascriptInterface
        public String getImageBase64Data() {
            // Returns the Base64 image text that drawHtmlMap took from SvgMap, passed to the page
            // on request.
            return mImageData;
        }

        @JavascriptInterface
        public void done() {
            DranomexHelper.logVerbose(LOG_TAG, "done done done");
            // Bridge methods run on a background thread, so the view is touched on the UI thread.
            try {
                mProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A marker with exhibitor id -1, or an id with no matching exhibitor, is ignored. The
         * details screen returns through companyDetailsLauncher, which may set a new exhibitor
         * and rebuild the map.
         */
        @JavascriptInterface
        public void linkClick(String companyGuid, long exhibitorId) {
            if (exhibitorId == -1)
                return;

            try {
                Intent intent = new Intent(mContext, CompanyDetailsActivity.class);
                // The lookup uses the fragment's current exposition and the id from the page. A
                // null result ends the click quietly.
                Exhibitor exhibitor = mExhibitorProvider.select(mExpositionId, exhibitorId);
                if (exhibitor == null)
                    return;

                intent.putExtra("company_id", exhibitor.getCompanyId());
                intent.putExtra("space_number",
                        exhibitor.getSpaceNumber());
                intent.putExtra("company_position", -1);
                intent.putExtra("hide_bottom_bar", true);
                intent.putExtra("exposition_id", mExpositionId);
                // The result arrives in companyDetailsLauncher's callback, not in
                // onActivityResult.
                companyDetailsLauncher.launch(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the providers, resolves which map to open first, and rebuilds the tabs and
     * listeners. It then selects a tab and loads its map. It needs mContext, mUserProfile and the
     * views already set, which onActivityCreated and onCreateView ensure.
     */
    public void init() {
        DatabaseManager databaseManager = DatabaseManager.getInstance(mContext,
                mUserProfile.getUserGuid());
        String desiredLanguage = AuxManager.getInstance(mContext).getDesiredLanguage();
        MobAppImageProvider mobAppImageProvider = new MobAppImageProvider(databaseManager.getDb(),
                AuxManager.getInstance(mContext).getDesiredLanguage());
        mExhibitorProvider = new ExhibitorProvider(databaseManager.getDb(),
                AuxManager.getInstance(mContext).getDesiredLanguage());

        // A focused exhibitor decides the first map through its scheme id.
        if (mExhibitorId >= 0) {
            Exhibitor exhibitor = mExhibitorProvider.select(mExpositionId, mExhibitorId);
            mSchemeId = exhibitor.getSchemeId();
        }

        // The exhibitor's scheme wins over the requested image. For example, mExhibitorId -1 and
        // mMobAppImageId 12 with mSchemeId still -1 give mSchemeId 12.
        if (mMobAppImageId >= 0 && mSchemeId == -1)
            mSchemeId = mMobAppImageId;

        ArrayList<MobAppImage> mobAppImages;
        int mapIndex = 0;

        // init() runs again after every OK result from the details screen, so the tabs and the
        // listener added below are cleared before being rebuilt.
        mMapTabLayout.clearOnTabSelectedListeners();
        mMapTabLayout.removeAllTabs();


        // Loaded in both branches. It drives mIsHtmlMode and the per-image marker filtering in
        // onMobAppImageSelected.
        mExhibitorsWithSchemePos = mExhibitorProvider.selectExhibitorsWithSchemePos(mExpositionId);

        // mapIndex counts only tabs actually added, because images without a localized file are
        // skipped before i is incremented. It therefore matches the tab position, not the list
        // position. If no image matches mSchemeId, it stays 0.
        if (mShowLayoutMapFirst) {
            // Images are queried with the fixed type value 4 here and 3 in the other branch. Only
            // this branch tracks mapIndex.
            mobAppImages = mobAppImageProvider.selectByExpositionId(mExpositionId,
                    4L);

            // HTML mode turns on only if at least one exhibitor has a scheme position. The other
            // branch leaves the flag at its previous value, which is false on a fresh fragment.
            mIsHtmlMode = mExhibitorsWithSchemePos.size() > 0;

            int i = 0;


            for (MobAppImage mobAppImage : mobAppImages) {
                if (TextUtils.isEmpty(mobAppImage.getImageLocalized(desiredLanguage)))
                    continue;

                TabLayout.Tab tab = mMapTabLayout.newTab();
                tab.setTag(mobAppImage);
                tab.setText(mobAppImage.getTitleLocalized(desiredLanguage));
                mMapTabLayout.addTab(tab);

                if (mSchemeId == mobAppImage.getId())
                    mapIndex = i;

                i++;
            }
        } else {
            mobAppImages = mobAppImageProvider.selectByExpositionId(mExpositionId,
                    3L);

            for (MobAppImage mobAppImage : mobAppImages) {
                if (TextUtils.isEmpty(mobAppImage.getImageLocalized(desiredLanguage)))
                    continue;

                TabLayout.Tab tab = mMapTabLayout.newTab();
                tab.setTag(mobAppImage);
                tab.setText(mobAppImage.getTitleLocalized(desiredLanguage));
                mMapTabLayout.addTab(tab);
            }
        }

        // Adds 20 px of outer margin on the first tab's left and the last tab's right. For
        // example, with 3 tabs, tab 0 gets left 20, tab 2 gets right 20, and tab 1 gets none. With
        // a single tab only the left margin applies. Errors are caught per tab, so the loop
        // continues.
        for (int i = 0; i < mMapTabLayout.getTabCount(); i++) {
            try {
                TabLayout.Tab tab = mMapTabLayout.getTabAt(i);
                ViewGroup.MarginLayoutParams p =
                        (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();
                if (i == 0) {
                    p.setMargins(20, 0, 0, 0);
                    tab.view.requestLayout();
                } else if (i == mMapTabLayout.getTabCount() - 1) {
                    p.setMargins(0, 0, 20, 0);
                    tab.view.requestLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Added after the tabs, so the automatic selection of the first tab during addTab does not
        // load a map.
        mMapTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onMobAppImageSelected((MobAppImage) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Zoom acts on the TouchImageView, not on the WebView.
        mZoomInImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTouchImageView.zoomIn();
            }
        });

        mZoomOutImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTouchImageView.zoomOut();
            }
        });

        // Image mode runs without JavaScript. loadMap later switches wide viewport and overview
        // mode on before loading the file.
        if (!mIsHtmlMode) {
            mWebView = mView.findViewById(R.id.webView);

            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setAllowContentAccess(true);
            mWebView.getSettings().setLoadWithOverviewMode(false);
            mWebView.getSettings().setUseWideViewPort(false);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
        }


        try {
            // Selecting tab 0, which addTab already selected, counts as a reselection and does
            // nothing. That is why onMobAppImageSelected is also called directly. With no tabs,
            // getTabAt(0) returns null and the exception is caught and printed, leaving no map
            // loaded.
            if (mMapTabLayout.getTabCount() > 1) {
                TabLayout.Tab tab;
                if (mSchemeId >= 0) {
                    // If no image matched mSchemeId, mapIndex is still 0 and the first tab opens.
                    tab = mMapTabLayout.getTabAt(mapIndex);
                } else {
                    tab = mMapTabLayout.getTabAt(0);
                }
                tab.select();
                onMobAppImageSelected((MobAppImage) tab.getTag());

            } else {
                mMapTabLayout.getTabAt(0).select();
                onMobAppImageSelected((MobAppImage) mMapTabLayout.getTabAt(0).getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mProgressBar.setVisibility(View.VISIBLE);
        mZoomInImageButton.setEnabled(false);
        mZoomOutImageButton.setEnabled(false);

        if (mContext == null)
            return;

        Bundle args = getArguments();
        if (args == null)
            return;

        mExpositionId = args.getLong(EXPOSITION_ID_BUNDLE_KEY);
        mExhibitorId = args.getLong(EXHIBITOR_ID_BUNDLE_KEY);
        mUserProfile = UserProfile.getInstance();
        mShowLayoutMapFirst = args.getBoolean("showLayoutFirst",
                true);

        // -1 means no map image is requested. Any exhibitor scheme found in init takes precedence.
        mMobAppImageId = args.getLong(MOB_APP_IMAGE_ID_BUNDLE_KEY, -1);

        init();
    }


    private void onMobAppImageSelected(MobAppImage mobAppImage) {
        // Tabs carry their MobAppImage as the tag, so a null tag ends the selection here.
        if (mobAppImage == null)
            return;

        String desiredLanguage = AuxManager.getInstance(mContext).getDesiredLanguage();

        if (!mIsHtmlMode) {
            mProgressBar.setVisibility(View.VISIBLE);

            // The local file path depends on the current language, the same one init used to skip
            // images without a localized file.
            loadMap(mobAppImage.getImageLocalFile(mContext, desiredLanguage).getAbsolutePath());
        } else {
            // The top margin is cleared on the WebView's existing layout params object.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mWebView.getLayoutParams();
            lp.topMargin = 0;

            ArrayList<Exhibitor> exhibitors = new ArrayList<>();
            for (Exhibitor exhibitor : mExhibitorsWithSchemePos) {
                // Keeps only exhibitors that belong on this image. For example, with 40 exhibitors
                // having positions, of which 5 match this image id, only those 5 markers are
                // drawn.
                if (exhibitor.shouldAddToMap(mobAppImage.getId()))
                    exhibitors.add(exhibitor);
            }
            drawHtmlMap(exhibitors, mobAppImage, mExpositionId, mExhibitorId);
        }
    }

    /**
     * Replaces the WebView's client on every call. A local image hides the progress bar when the
     * page starts, while other loads show it. onPageFinished hides it only outside HTML mode,
     * where done() from the page does it instead.
     */
    private void setWebViewClient(final boolean isLocalImage) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isLocalImage) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!mIsHtmlMode)
                    mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load navigations itself instead of handing them
                // to another app.
                return false;
            }
        });
    }

    /**
     * Turns the path into a file URI. This relies on the file access that init or drawHtmlMap
     * enables on the WebView settings.
     */
    private void loadMap(String imagePath) {
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mRegionsListView.setVisibility(View.GONE);

        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);

        setWebViewClient(false);
        mWebView.loadUrl(uri.toString());
    }

    private void loadDrivingDirections() {
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mRegionsListView.setVisibility(View.GONE);

        Uri uri;

        // Prefers the downloaded copy and falls back to the remote driving-directions URL when no
        // local file exists.
        File file = mExposition.getDrivingDirectionsLocalFile(mContext);
        if (file.exists())
            uri = Uri.fromFile(file);
        else
            uri = Uri.parse(mExposition.getDrivingDirections());


        setWebViewClient(false);
        mWebView.loadUrl(uri.toString());
    }

    private Exposition mExposition;

    /**
     * Android's baseline density is 160 dpi. For example, at densityDpi 480 the factor is 3, so 10
     * dp gives 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    // method to convert pixels to dp
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel. At densityDpi 480, 30 px gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Without layout regions it shows driving directions, local copy first, and hides the regions
     * list. Otherwise it shows the list and loads the layout image as a zero-size img. Any
     * exception is printed and the WebView stays as it was.
     */
    private void loadLayout() {
        try {
            mWebView.getSettings().setLoadWithOverviewMode(false);
            mWebView.getSettings().setUseWideViewPort(false);

            if (TextUtils.isEmpty(mExposition.getLayoutRegions())) {
                mRegionsListView.setVisibility(View.GONE);

                setWebViewClient(false);

                Uri uri;

                File file = mExposition.getDrivingDirectionsLocalFile(mContext);
                if (file.exists())
                    uri = Uri.fromFile(file);
                else
                    uri = Uri.parse(mExposition.getDrivingDirections());

                setWebViewClient(false);
                mWebView.loadUrl(uri.toString());

            } else {
                mRegionsListView.setVisibility(View.VISIBLE);
                File localMap = mExposition.getLayoutImageLocalFile(mContext);
                if (localMap.exists()) {
                    setWebViewClient(true);
                    // The src is the storage directory path and the filename joined with no
                    // separator added, so any separator must come from getFilenameFromLayoutExpo.
                    mWebView.loadDataWithBaseURL(
                            mExposition.getStorageDir(mContext).getAbsolutePath(),
                            "<html>"
                                    + "<img width='0' height='0' style='width: 0px !important; " +
                                    "height: 0px !important;' src='file://"
                                    + mExposition.getStorageDir(mContext).getAbsolutePath()
                                    + mExposition.getFilenameFromLayoutExpo()
                                    + "'></html>",
                            "text/html", "utf-8", null);
                } else {
                    setWebViewClient(false);
                    // With no local copy, the img points at the remote layout address.
                    mWebView.loadData("<html>"
                                    + "<img width='0' height='0' style='width: 0px !important; " +
                                    "height: 0px !important;' src='"
                                    + mExposition.getLayoutExpo()
                                    + "'></html>",
                            "text/html", "utf-8");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every provider, bridge and intent call uses this context. onActivityCreated stops early
        // when it is still null.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so any later init call would build providers with a null context.
        mContext = null;
    }

}
