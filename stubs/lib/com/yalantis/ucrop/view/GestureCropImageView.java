// Stand-in for com.yalantis.ucrop.view.GestureCropImageView (the "uCrop" Android library), written
// for this build because no package registry serves that library. Only what the app calls: an
// ImageView whose image is scaled by a pinch, about the point between the two fingers
// (postScale with midPntX / midPntY, as app.zoom.ZoomScaleListener calls it).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    /** The point between the two fingers of the current pinch, in view coordinates. */
    public float midPntX;
    public float midPntY;
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), midPntX, midPntY);
                return true;
            }
        });
    }

    /** Scales the image by deltaScale about (px, py). */
    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0f) {
            imageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(imageMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            midPntX = (event.getX(0) + event.getX(1)) / 2;
            midPntY = (event.getY(0) + event.getY(1)) / 2;
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
