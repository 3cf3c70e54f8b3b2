package com.dranomex.leader.parkzoo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.dranomex.leader.parkzoo.R;

/**
 * An image button on a round gradient background.
 */
public class GradientImageButton extends AppCompatImageButton {

    public GradientImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.fab_background);
    }
}
