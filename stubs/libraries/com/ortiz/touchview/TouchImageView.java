/*
 * Stand-in for TouchImageView (com.ortiz.touchview), which Maven Central doesn't serve. Written
 * from this app's callers: an ImageView that the user can zoom with a double tap, between fit
 * and twice the size, centred on the tap.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    private static final float ZOOMED_SCALE = 2f;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(scale == 1f ? ZOOMED_SCALE : 1f, e.getX(), e.getY());
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return scale;
    }

    /**
     * The focus is in view pixels here, where the real setZoom takes it as a fraction of the
     * image's width and height; pinch zoom and panning are absent.
     */
    public void setZoom(float newScale, float focusX, float focusY) {
        scale = newScale;
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(scale, scale, focusX, focusY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
