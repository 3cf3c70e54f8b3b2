package com.dranomex.leader.parkzoo.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture zoomIn() and zoomOut() scale about the view's centre.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float ZOOM_STEP = 1.25f;

    private float mScale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void zoomIn() {
        setScale(mScale * ZOOM_STEP);
    }

    /**
     * Never below the picture's own size.
     */
    public void zoomOut() {
        setScale(Math.max(1f, mScale / ZOOM_STEP));
    }

    private void setScale(float scale) {
        mScale = scale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
