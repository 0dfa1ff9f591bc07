/*
 * Collects touch points into one Path and redraws it with a round-capped black Paint after every
 * change. onTouchEvent extends the path and marks it non-empty, onDraw paints it, clear resets
 * both, and save renders the whole view into a new bitmap. _isEmpty is the only record of whether
 * anything was drawn, and save depends on it.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing surface for a handwritten signature: finger strokes are drawn as black lines until
 * clear() is called.
 */
public class SignatureView extends View {
    /**
     * Converted to pixels with the display density; for example, 3 dp at density 2.0 gives a 6 px
     * line.
     */
    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint _paint = new Paint();
    /**
     * All strokes share this one path; each ACTION_DOWN starts a new subpath with moveTo.
     */
    private final Path _path = new Path();
    private boolean _isEmpty = true;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        _paint.setAntiAlias(true);
        _paint.setColor(Color.BLACK);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeJoin(Paint.Join.ROUND);
        _paint.setStrokeCap(Paint.Cap.ROUND);
        _paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    public void clear() {
        _path.reset();
        _isEmpty = true;
        invalidate();
    }

    /**
     * Returns the signature drawn on a white background at the view's size, or null when nothing
     * has been drawn yet.
     */
    public Bitmap save() {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height.
        if (_isEmpty || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw renders the whole view, background included, on top of the white fill.
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(_path, _paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches and lets them pass to its parent.
        if (!isEnabled()) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                _path.moveTo(x, y);
                // A tap alone leaves a dot, so it counts as drawing.
                _path.lineTo(x + 0.1f, y);
                _isEmpty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical points keep fast strokes smooth.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    _path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                _path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                _path.lineTo(x, y);
                break;
            default:
                // Other actions, such as a cancel, are neither consumed nor redrawn.
                return false;
        }

        // Keeps a parent such as a scroll view from taking over the stroke.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }
}
