/*
 * Shows one exhibitor company of an exposition, read from the per-user local database by the ids
 * in the launching intent; the screen closes at once if the company is not found. onCreate loads
 * the company and its exhibitor record, binds the views and calls loadData, which fills the logo,
 * description, map link, contacts, gallery and rubric chips. Bottom navigation, the floating
 * button and the map link each put their choice into a RESULT_OK result and finish. Toggling the
 * favorite box stores the change, starts an upload and sets COMPANY_CHANGED_RESULT_CODE with the
 * new state.
 */
package com.dranomex.leader.parkzoo;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.parkzoo.providers.CodeUserProfile;
import com.dranomex.leader.parkzoo.providers.CompGalleryProvider;
import com.dranomex.leader.parkzoo.providers.Company;
import com.dranomex.leader.parkzoo.providers.CompanyProvider;
import com.dranomex.leader.parkzoo.providers.Directory;
import com.dranomex.leader.parkzoo.providers.DirectoryProvider;
import com.dranomex.leader.parkzoo.providers.Exhibitor;
import com.dranomex.leader.parkzoo.providers.ExhibitorProvider;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.providers.FavComp;
import com.dranomex.leader.parkzoo.providers.FavCompProvider;
import com.dranomex.leader.parkzoo.providers.Gallery;
import com.dranomex.leader.parkzoo.providers.RubricatorProvider;
import com.dranomex.leader.parkzoo.service.ServiceDranomexApi;
import com.dranomex.leader.parkzoo.ui.GradientImageButton;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;

public class CompanyDetailsActivity extends LocalizedActivity {

    /**
     * Keys for the launching intent's extras; COMPANY_ID, IS_FAVORITE_STATE and COMPANY_POSITION
     * are also the extras of the result sent after a favorite toggle.
     */
    public static final String EXPOSITION_ID_JSON_KEY = "exposition_id";
    public static final String COMPANY_ID_JSON_KEY = "company_id";
    public static final String COMPANY_POSITION_JSON_KEY = "company_position";
    public static final String SPACE_NUMBER_BUNDLE_KEY = "space_number";
    public static final String IS_FAVORITE_STATE = "is_favorite";
    public static final String HIDE_BOTTOM_BAR = "hide_bottom_bar";
    private static final String LOG_TAG = "CompanyDetailsDialog";

    /**
     * -1 means "not given"; onCreate sets 0 first and then the intent extra, which itself falls
     * back to -1 when absent.
     */
    private long mCompanyId = -1;
    private long mExpositionId = -1;
    /**
     * Stand number from the intent and may be null; then the space label is hidden and the map
     * caption gets no suffix.
     */
    private String mSpaceNumber;
    /**
     * Set only by the favorite toggle; a later navigation, floating-button or map choice replaces
     * it with RESULT_OK before finishing.
     */
    public static final int COMPANY_CHANGED_RESULT_CODE = 901;
    /**
     * List position passed by the caller (default -1), returned unchanged in the favorite result.
     */
    private int mCompanyPosition;
    private ImageView mLogoImageView;
    private TextView mCompanyNameTextView;
    private TextView mCompanyDescriptionTextView;
    private TextView mSpaceNumberTextView;
    /**
     * Package-visible because CatalogOpenListener reads its id; onCreate finishes early when it is
     * null, so the rest of the class sees it set.
     */
    Company mCompany;
    private Button mMoreButton;
    private ConstraintLayout mWebsiteContainer;
    private ConstraintLayout mEmailContainer;
    private TextView mWebsiteTextView;
    private TextView mEmailTextView;
    private TextView mContactsTextView;
    private RecyclerView mPersonsRecyclerView;
    private ConstraintLayout mShowOnMapContainer;
    private Button mShowOnMapButton;
    private TextView mShowOnMapTextView;
    /**
     * This company's record for the current exposition; supplies the map position and the company
     * id used for rubrics and the map result.
     */
    private Exhibitor mExhibitor;
    private CompanyProvider mCompanyProvider;
    private LinearLayout mRubricatorsLinearLayout;
    private CheckBox mFavoriteCheckBox;
    private CodeUserProfile mCodeUserProfile;
    private DatabaseManager mDatabaseManager;
    private RecyclerView mCompGalleryRecyclerView;
    private Button mMatchmakingButton;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A tap anywhere on the toolbar acts as Back, while the navigation icon calls finish
        // directly.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Global AppCompat switch that lets vector drawables be loaded through resource references
        // on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mCompanyId = 0;
        boolean hideBottomBar = false;
        if (getIntent() != null) {
            mCompanyId = getIntent().getLongExtra(COMPANY_ID_JSON_KEY, -1);
            mCompanyPosition = getIntent().getIntExtra(COMPANY_POSITION_JSON_KEY, -1);
            mExpositionId = getIntent().getLongExtra(EXPOSITION_ID_JSON_KEY, -1);
            mSpaceNumber = getIntent().getStringExtra(SPACE_NUMBER_BUNDLE_KEY);
            hideBottomBar = getIntent().getBooleanExtra(HIDE_BOTTOM_BAR, false);
        }
        // The database is opened per user, keyed by the guid of mUserProfile, which is inherited
        // from the base activity.
        mDatabaseManager = DatabaseManager.getInstance(this, mUserProfile.getUserGuid());

        mMatchmakingButton = findViewById(R.id.matchmakingButton);
        // Always shown; opens the company's page on the exhibition cabinet site, using the same
        // language rule as CatalogOpenListener: "ru" (any case) takes the plain path, any other
        // language "/en/".
        mMatchmakingButton.setVisibility(View.VISIBLE);
        mMatchmakingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri;
                    String desiredLanguage = AuxManager.getInstance(CompanyDetailsActivity.this).getDesiredLanguage();
                    if (desiredLanguage.equalsIgnoreCase("ru")) {
                        uri = Uri.parse("https://cabinet.exhibition.example/companies/company/" + mCompany.getId());
                    }


                    else {
                        uri = Uri.parse("https://cabinet.exhibition.example/en/companies/company/" + mCompany.getId());
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mCompanyProvider = new CompanyProvider(mDatabaseManager.getDb(), AuxManager.getInstance(this).getDesiredLanguage());
        // Looked up in the current language; a null result ends onCreate here.
        mCompany = mCompanyProvider.select(mCompanyId);
        if (mCompany == null) {
            // The return is needed because finish only schedules closing, and the code below would
            // dereference the missing company.
            finish();
            return;
        }
        ExhibitorProvider exhibitorProvider = new ExhibitorProvider(mDatabaseManager.getDb(), AuxManager.getInstance(this).getDesiredLanguage());
        // Looked up by exposition and company; with no exposition extra the exposition id is -1.
        mExhibitor = exhibitorProvider.select(mExpositionId, mCompanyId);

        mWebsiteContainer = findViewById(R.id.websiteContainer);
        mEmailContainer = findViewById(R.id.emailContainer);
        mShowOnMapContainer = findViewById(R.id.showOnMapContainer);
        mSpaceNumberTextView = findViewById(R.id.spaceNumberTextView);
        mCompanyNameTextView = findViewById(R.id.companyNameTextView);
        mCompanyDescriptionTextView = findViewById(R.id.companyDescriptionTextView);
        mLogoImageView = findViewById(R.id.logoImageView);
        mLogoImageView.setOnClickListener(new CatalogOpenListener(this));
        mMoreButton = findViewById(R.id.moreButton);
        mShowOnMapTextView = findViewById(R.id.showOnMapTextView);
        mWebsiteTextView = findViewById(R.id.websiteTextView);
        mEmailTextView = findViewById(R.id.emailTextView);
        mContactsTextView = findViewById(R.id.contactsTextView);
        mProgressBar = findViewById(R.id.progressBar);
        mPersonsRecyclerView = findViewById(R.id.personsRecyclerView);
        mShowOnMapButton = findViewById(R.id.showOnMapButton);
        mRubricatorsLinearLayout = findViewById(R.id.rubricatorsLinearLayout);
        mCompGalleryRecyclerView = findViewById(R.id.compGalleryRecyclerView);

        // The action bar first gets the raw localized name, then the toolbar title is replaced
        // with the HTML-parsed form so tags and entities render as text.
        getSupportActionBar().setTitle(mCompany.getNameLocalized());
        toolbar.setTitle(Html.fromHtml(mCompany.getNameLocalized()));
        // Runs before the favorite listener exists, so nothing in loadData can trigger a toggle.
        loadData();

        mFavoriteCheckBox = findViewById(R.id.checkBox);
        // The initial state is set before the listener is attached, so it neither flips the model
        // nor writes to the database.
        mFavoriteCheckBox.setChecked(mCompany.isFavorite(mExpositionId));
        mFavoriteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the model's state instead of copying isChecked, so it relies on the box
                // and the model staying in step; the result extra below reads the model after the
                // flip.
                mCompany.toggleFavorite(mExpositionId);
                FavCompProvider favCompProvider = new FavCompProvider(mDatabaseManager.getDb(), AuxManager.getInstance(CompanyDetailsActivity.this).getDesiredLanguage());
                // Checked stores a FavComp for this exposition and company; unchecked deletes by
                // the same pair.
                if (isChecked)
                    favCompProvider.replace(new FavComp(mExpositionId, mCompany.getId()));
                else
                    favCompProvider.deleteByCompanyId(mExpositionId, mCompany.getId());
                try {
                    // Asks ServiceDranomexApi to upload, naming the command in the COMMAND_NAME
                    // extra; if the service cannot be started the exception is only logged and the
                    // local change remains.
                    startService(new Intent(CompanyDetailsActivity.this, ServiceDranomexApi.class)
                            .putExtra("COMMAND_NAME", "UPLOAD_DATA"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set on every toggle, so toggling twice still reports a change, with the final
                // state in IS_FAVORITE_STATE.
                Intent intent = new Intent();
                intent.putExtra(COMPANY_ID_JSON_KEY, mCompany.getId());
                intent.putExtra(IS_FAVORITE_STATE, mCompany.isFavorite(mExpositionId));
                intent.putExtra(COMPANY_POSITION_JSON_KEY, mCompanyPosition);
                setResult(COMPANY_CHANGED_RESULT_CODE, intent);
            }
        });

        //noinspection ConstantConditions
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Selected before the listener is attached, so this does not run the listener's finish.
        bottomNavigationView.setSelectedItemId(R.id.navigation_exhibitors);
        // Hides the whole coordinator layout, which takes the navigation bar with it.
        if (hideBottomBar)
            findViewById(R.id.coordinatorLayout).setVisibility(View.GONE);
        MainActivity.setupBottomNavigationItems(mExpositionId, mDatabaseManager, this, bottomNavigationView);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent = new Intent();
                intent.putExtra("bottom_item_id", item.getItemId());
                // The chosen item id goes back as bottom_item_id; returning false leaves the item
                // unselected, since the screen closes anyway.
                setResult(RESULT_OK, intent);
                finish();

                return false;
            }
        });

        //noinspection ConstantConditions
        GradientImageButton fabImageButton = findViewById(R.id.fabImageButton);
        fabImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tells the caller through the result to start creating a new meeting; this screen
                // only finishes.
                intent.putExtra("create_new_meet", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Fills every view from mCompany, mExhibitor and mSpaceNumber. The whole body sits in one try,
     * so an exception in any step is logged and every later step, down to the gallery and rubrics,
     * is skipped.
     */
    private void loadData() {
        try {

            String apiHost = AuxManager.getInstance(this).getApiHost();

            String logo = mCompany.getLogo();
            if (!TextUtils.isEmpty(logo)) {
                if (logo.toLowerCase().startsWith("http://") || logo.toLowerCase().startsWith("https://")) {
                    Glide.with(this).load(logo).fitCenter().into(mLogoImageView);
                } else {
                    Glide.with(this)
                            .load(apiHost + logo)
                            .fitCenter()
                            .into(mLogoImageView);
                }
                mLogoImageView.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE, not GONE, so the logo's space in the layout is kept.
                mLogoImageView.setVisibility(View.INVISIBLE);
            }

            String description = mCompany.getDescriptionLocalized();
            if (!TextUtils.isEmpty(description)) {
                // Html.fromHtml collapses plain newlines, so they become <br/> first. Empty text
                // is passed through unchanged; null, on which Html.fromHtml throws, shows as empty.
                description = description.replace("\n", "<br/>");
            }
            mCompanyDescriptionTextView.setText(description == null ? "" : Html.fromHtml(description));
            mCompanyNameTextView.setText(Html.fromHtml(mCompany.getNameLocalized()));

            if (!TextUtils.isEmpty(mSpaceNumber)) {
                mSpaceNumberTextView.setText(mSpaceNumber);
                mSpaceNumberTextView.setVisibility(View.VISIBLE);
            } else {
                mSpaceNumberTextView.setVisibility(View.GONE);
            }

            mShowOnMapButton.setVisibility(View.GONE); // A priori hide the button

            // Without a map position the whole map row is hidden and the space label stays inert;
            // with one, both the label and the row call showMap.
            if (TextUtils.isEmpty(mExhibitor.getSchemePos())) {
                mShowOnMapContainer.setVisibility(View.GONE);
            } else {
                mSpaceNumberTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMap();
                    }
                });
                String showOnMap = getResources().getString(R.string.exhibitor_show_on_map);
                // The stand number is appended after a comma, e.g. with stand "B-12" the caption
                // ends in ", B-12"; the underline spans the whole caption.
                if (!TextUtils.isEmpty(mSpaceNumber)) showOnMap += ", "+mSpaceNumber;
                SpannableString spannableSpaceNumber = new SpannableString(showOnMap);
                spannableSpaceNumber.setSpan(new UnderlineSpan(), 0, showOnMap.length(), 0);
                mShowOnMapTextView.setText(spannableSpaceNumber);
                mShowOnMapContainer.setVisibility(View.VISIBLE);
                mShowOnMapContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMap();
                    }
                });
            }

            // Before the first layout pass getLineCount() returns 0, so this branch usually hides
            // More. The first posted check below cuts text longer than 5 lines to 3 once real line
            // counts exist, and the posted checks recompute the visibility of More.
            if (mCompanyDescriptionTextView.getLineCount() > 5) {
                mCompanyDescriptionTextView.setMaxLines(3);
            } else {
                mMoreButton.setVisibility(View.GONE);
            }

            // Runs after the pending layout, when line counts are real; More is shown only if the
            // text has more lines than it may display.
            mCompanyDescriptionTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (mCompanyDescriptionTextView.getLineCount() > 5)
                        mCompanyDescriptionTextView.setMaxLines(3);
                    if (mCompanyDescriptionTextView.getLineCount() > mCompanyDescriptionTextView.getMaxLines()) {
                        mMoreButton.setVisibility(View.VISIBLE);
                    } else {
                        mMoreButton.setVisibility(View.GONE);
                    }
                }
            });

            mCompanyDescriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback so the check runs once; the post lets the
                    // layout finish before the lines are counted again.
                    mCompanyDescriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mCompanyDescriptionTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCompanyDescriptionTextView.getLineCount() > mCompanyDescriptionTextView.getMaxLines()) {
                                mMoreButton.setVisibility(View.VISIBLE);
                            } else {
                                mMoreButton.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });

            mMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With one value the animator starts from the current maxLines and grows to
                    // the full line count over 300 ms; the button hides itself because the text is
                    // then fully shown.
                    ObjectAnimator animation = ObjectAnimator.ofInt(mCompanyDescriptionTextView, "maxLines", mCompanyDescriptionTextView.getLineCount());
                    animation.setDuration(300).start();
                    view.setVisibility(View.GONE);
                }
            });

            // Website and email rows are shown only when the value is non-empty.
            if (!TextUtils.isEmpty(mCompany.getWebsite())) {
                mWebsiteTextView.setText(mCompany.getWebsite());
                mWebsiteContainer.setVisibility(View.VISIBLE);
            } else {
                mWebsiteContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCompany.getEmail())) {
                mEmailTextView.setText(mCompany.getEmail());
                mEmailContainer.setVisibility(View.VISIBLE);
            } else {
                mEmailContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCompany.getContactsLocalized())) {
                String contacts = mCompany.getContactsLocalized();
                // Both real newlines and the two-character sequence backslash-n become line
                // breaks, e.g. "Tel\nFax" with a literal backslash shows as two lines; trimming
                // the parsed text drops surrounding blank space.
                contacts = contacts.replace("\n", "<br/>");
                contacts = contacts.replace("\\n", "<br/>");
                mContactsTextView.setText(Html.fromHtml(contacts).toString().trim());
            } else {
                mContactsTextView.setVisibility(View.GONE);
            }

            // The persons list is always hidden, and gallery and rubrics are built only after
            // every text view is filled.
            setupRecyclerView();
            setupCompGallery();
            setupRubricators();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the company's rubric categories limited to those listed for the exposition: each
     * category becomes a bold heading followed by a chip group of its entries. The layout is
     * cleared first so a repeat call does not duplicate the sections.
     */
    private void setupRubricators() {
        mRubricatorsLinearLayout.removeAllViews();
        AuxManager auxManager = AuxManager.getInstance(this);
        String desiredLanguage = auxManager.getDesiredLanguage();
        RubricatorProvider rubricatorProvider = new RubricatorProvider(mDatabaseManager.getDb(), desiredLanguage);
        ExpositionProvider expositionProvider = new ExpositionProvider(mDatabaseManager.getDb(), desiredLanguage);
        // The exposition lists category ids comma-separated, e.g. "3,7" gives {3, 7} in that
        // order; an empty or non-numeric piece makes Long.valueOf throw, which ends loadData at
        // this point.
        String[] expositionRubricatorsStr = expositionProvider.select(mExpositionId).getRubricators().split(",");
        LinkedHashSet<Long> expositionRubricatorIds = new LinkedHashSet<>();
        for (String expositionRubricatorStr : expositionRubricatorsStr) {
            expositionRubricatorIds.add(Long.valueOf(expositionRubricatorStr));
        }
        // Maps each category id to the set of entry ids the company has in it; an empty map hides
        // the section.
        HashMap<Long, HashSet<Long>> rubricatorIds = rubricatorProvider.selectByCompanyId(mExhibitor.getCompanyId(), expositionRubricatorIds);
        if (rubricatorIds.size() == 0) {
            mRubricatorsLinearLayout.setVisibility(View.GONE);
            return;
        }
        mRubricatorsLinearLayout.setVisibility(View.VISIBLE);
        DirectoryProvider directoryProvider = new DirectoryProvider(mDatabaseManager.getDb(), desiredLanguage);
        for (Map.Entry<Long, HashSet<Long>> rubricatorId : rubricatorIds.entrySet()) {
            // Category id 0 never gets a section.
            if (rubricatorId.getKey() == 0)
                continue;
            Directory rubricatorDirectory = directoryProvider.select(rubricatorId.getKey());
            ArrayList<Directory> rubricatorsData = directoryProvider.selectAllFromCategory(rubricatorId.getKey(), "_id", rubricatorId.getValue());
            TextView textView = new TextView(this);
            textView.setText(rubricatorDirectory.getTitle(desiredLanguage));
            LinearLayout.LayoutParams headingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams chipGroupLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 8 dp converted to pixels and truncated, e.g. 16 px at density 2.0; it becomes the
            // gap under each chip group.
            int marginInPx = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics())).intValue();
            chipGroupLayoutParams.bottomMargin = marginInPx;
            textView.setLayoutParams(headingLayoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mRubricatorsLinearLayout.addView(textView);
            ChipGroup chipGroup = new ChipGroup(this);
            chipGroup.setLayoutParams(chipGroupLayoutParams);
            for (Directory directory : rubricatorsData) {
                Chip chip = new Chip(this);

                chip.setText(directory.getTitle(desiredLanguage));
                chip.setChipBackgroundColorResource(R.color.readQrSecondaryButtonBackgroundColor);
                chip.setCloseIconVisible(false);
                chip.setTextColor(Color.parseColor("#000000"));
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                chip.setChipCornerRadius(getResources().getDimension(R.dimen.defaultCornerRadius));
                chipGroup.addView(chip);
            }
            mRubricatorsLinearLayout.addView(chipGroup);
        }
    }

    /**
     * Returns the company id as map_exhibitor_id with RESULT_OK and closes, leaving the caller to
     * show the stand on its map.
     */
    private void showMap() {
        Intent intent = new Intent();
        intent.putExtra("map_exhibitor_id", mExhibitor.getCompanyId());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupCompGallery() {
        ArrayList<Gallery> gallery;
        CompGalleryProvider compGalleryProvider = new CompGalleryProvider(mDatabaseManager.getDb(), AuxManager.getInstance(this).getDesiredLanguage());
        gallery = compGalleryProvider.selectByCompId(mCompanyId);
        // Three columns of gallery images.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mCompGalleryRecyclerView.setLayoutManager(layoutManager);
        mCompGalleryRecyclerView.setHasFixedSize(true);

        // The count check keeps repeated setup from stacking decorations; each item gets 5 dp on
        // all sides, so neighbours sit 10 dp apart.
        if (mCompGalleryRecyclerView.getItemDecorationCount() == 0) {
            mCompGalleryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Without an adapter the offsets stay zero.
                    if (parent.getAdapter() == null)
                        return;
                    int margin = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())).intValue();
                    outRect.left = margin;
                    outRect.right = margin;
                    outRect.top = margin;
                    outRect.bottom = margin;
                }
            });
        }

        // A tapped image opens ImageUrlActivity at that index, passing the company id and user
        // guid, so it can find the images, and the name as its title.
        GalleryViewAdapter adapter = new GalleryViewAdapter(this, gallery, new GalleryViewAdapter.CallbackListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(CompanyDetailsActivity.this, ImageUrlActivity.class);
                intent.putExtra("title", mCompany.getNameLocalized());
                intent.putExtra("index", position);
                intent.putExtra("compId", mCompanyId);
                intent.putExtra("userGuid", mUserProfile.getUserGuid());
                startActivity(intent);
            }
        });


        mCompGalleryRecyclerView.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        mPersonsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item does anything, but true is returned for every item, so all of them
        // count as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void finish() {
        // Every finish in this class, whatever triggers it, is followed by the fade-out animation.
        super.finish();
        MeetExtActivity.setFadeOutAnimation(this);
    }

}
