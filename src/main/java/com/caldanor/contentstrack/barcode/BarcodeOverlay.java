/*
 * Draws the scanner viewfinder: the mask colour over everything outside a frame rectangle, plus a
 * one-pixel border just outside the frame. Nothing is drawn until a frame is set.
 */
package com.caldanor.contentstrack.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.caldanor.contentstrack.R;

public final class BarcodeOverlay extends View {
    private Rect _frame;
    private final Paint paint;
    private final Paint borderPaint;
    private final int maskColor;

    public BarcodeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint();

        maskColor = context.getColor(R.color.viewfinder_mask);
        borderPaint.setColor(context.getColor(R.color.viewfinder_border));
    }

    /**
     * Keeps the given rectangle and invalidates so the next draw uses it.
     */
    public void SetFrame(Rect frame) {
        _frame = frame;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (_frame == null) {
            return;
        }

        // Four mask bands surround the frame. E.g. a 1080x1920 view with frame (135,720,945,1200)
        // gets a top band to y 720, a left band to x 135, a right band from x 946, and a bottom
        // band from y 1201, all within the view.
        int width = this.getWidth();
        int height = this.getHeight();
        this.paint.setColor(this.maskColor);

        float right = width;
        canvas.drawRect(0.0F, 0.0F, right, _frame.top, this.paint);
        canvas.drawRect(0.0F, _frame.top, _frame.left, _frame.bottom + 1, this.paint);
        canvas.drawRect(_frame.right + 1, _frame.top, right, _frame.bottom + 1, this.paint);
        float btm = height;
        canvas.drawRect(0.0F, _frame.bottom + 1, right, btm, this.paint);
        // Border lines sit one pixel outside the frame's left, top, right and bottom edges.
        canvas.drawLine(_frame.left - 1, _frame.top, _frame.left - 1, _frame.bottom + 1, this.borderPaint);
        canvas.drawLine(_frame.left - 1, _frame.top, _frame.right + 1, _frame.top, this.borderPaint);
        canvas.drawLine(_frame.right + 1, _frame.top, _frame.right + 1, _frame.bottom + 2, this.borderPaint);
        canvas.drawLine(_frame.right + 1, _frame.bottom + 1, _frame.left - 1, _frame.bottom + 1, this.borderPaint);
    }
}
