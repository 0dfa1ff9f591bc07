/*
 * Animates a view's height from its current measured height to its newly measured wrap-content
 * height, which may be larger or smaller. On the last frame the layout height becomes
 * WRAP_CONTENT, so later content changes resize the view normally.
 */
package com.caldanor.contentstrack.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AdjustHeightAnimation extends Animation {
    private final int _heightDiff;
    private final View _view;
    private final int _originalHeight;

    public AdjustHeightAnimation(View view) {
        _view = view;
        _originalHeight = view.getMeasuredHeight();
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // May be negative, so the same animation also shrinks a view.
        _heightDiff = view.getMeasuredHeight() - _originalHeight;
        // Start from the original height and make sure the view is visible
        view.getLayoutParams().height = _originalHeight;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From 100 to 250 the difference is 150, so at 0.5 the height is 175. At 1 the height
        // becomes WRAP_CONTENT rather than a fixed 250.
        int newHeight = interpolatedTime == 1 ?
                ViewGroup.LayoutParams.WRAP_CONTENT :
                _originalHeight + (int) (_heightDiff * interpolatedTime);
        if (_view.getLayoutParams().height != newHeight) {
            _view.getLayoutParams().height = newHeight;
            _view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
