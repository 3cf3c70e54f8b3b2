/*
 * Fills two parallel lists, picture URLs and titles, from one of three local sources chosen by the
 * intent extras, then shows one picture full screen in a single ImageView. Each tap advances
 * mIndex by one and wraps to the start, so the pictures form a ring. The title at the shown index
 * becomes the view's content description.
 */
package com.dranomex.leader.parkzoo;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranomex.leader.parkzoo.providers.CompGalleryProvider;
import com.dranomex.leader.parkzoo.providers.ExpoGalleryProvider;
import com.dranomex.leader.parkzoo.providers.Gallery;
import com.dranomex.leader.parkzoo.providers.MobAppImage;
import com.dranomex.leader.parkzoo.providers.MobAppImageProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import java.util.ArrayList;

/**
 * The picture viewer: one picture, first the one at extra "index"; a tap shows the next. It shows
 * the images of type IMAGE_TYPE_ID_KEY of exposition EXPOSITION_ID_KEY, else the gallery of
 * company "compId", else that exposition's gallery. Extra "title" is the screen's title.
 */
public class ImageUrlActivity extends LocalizedActivity {
    public static final String EXPOSITION_ID_KEY = "expoId";
    public static final String IMAGE_TYPE_ID_KEY = "imageTypeId";

    /**
     * mUrls and mTitles are filled together and stay index-aligned; showPicture reads the same
     * position from both.
     */
    private final ArrayList<String> mUrls = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();
    private ImageView mImageView;
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        String lang = AuxManager.getInstance(this).getDesiredLanguage();
        SQLiteDatabase db = DatabaseManager.getInstance(this, mUserProfile.getUserGuid()).getDb();
        // Defaults to -1 when the extra is absent; this id is used both by the image-type branch
        // and by the exposition-gallery branch.
        long expoId = intent.getLongExtra(EXPOSITION_ID_KEY, -1);
        // Presence of the image-type extra takes priority over compId. MainActivity puts the type
        // as a long (2L); an int extra under this key would read as the default 0.
        if (intent.hasExtra(IMAGE_TYPE_ID_KEY)) {
            for (MobAppImage image : new MobAppImageProvider(db, lang).selectByExpositionId(expoId,
                    intent.getLongExtra(IMAGE_TYPE_ID_KEY, 0))) {
                mUrls.add(image.getImageLocalized(lang));
                mTitles.add(image.getTitleLocalized(lang));
            }
        } else {
            // compId is tested by presence, so a company gallery wins even when an exposition id
            // is also passed.
            ArrayList<Gallery> gallery = intent.hasExtra("compId")
                    ? new CompGalleryProvider(db, lang).selectByCompId(intent.getLongExtra("compId", -1))
                    : new ExpoGalleryProvider(db, lang).selectByExpoId(expoId);
            for (Gallery picture : gallery) {
                mUrls.add(picture.getUrl());
                mTitles.add(picture.getTitle(lang));
            }
        }
        mImageView = new ImageView(this);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicture(mIndex + 1);
            }
        });
        setContentView(mImageView);
        // The start index goes through the same wrap as taps: for example, index 7 over 5 pictures
        // shows position 7 % 5 = 2, the third picture.
        showPicture(intent.getIntExtra("index", 0));
    }

    /** The picture at index, counted round the list. */
    private void showPicture(int index) {
        // Modulo wraps the tap-driven increment: with 3 pictures, a tap at index 2 moves to 3 % 3
        // = 0, the first picture.
        mIndex = index % mUrls.size();
        mImageView.setContentDescription(mTitles.get(mIndex));
        // Glide.with(this) ties the load to this activity's lifecycle; the host is read from
        // AuxManager on every call rather than being cached.
        Glide.with(this).load(AuxManager.getInstance(this).getApiHost() + mUrls.get(mIndex)).fitCenter().into(mImageView);
    }
}
