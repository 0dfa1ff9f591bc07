/*
 * Shrinks a view from its measured height toward zero, then sets it GONE on the final frame; the
 * layout height keeps the last value set.
 */
package com.caldanor.contentstrack.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation {
    private final View _view;
    private final int _initialHeight;

    public CollapseAnimation(View view) {
        _view = view;
        _initialHeight = view.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            _view.setVisibility(View.GONE);
        } else {
            // Starting at 200, an interpolated time of 0.25 gives 200 - 50 = 150.
            int newHeight = _initialHeight - (int) (_initialHeight * interpolatedTime);
            if (_view.getLayoutParams().height != newHeight) {
                _view.getLayoutParams().height = newHeight;
                _view.requestLayout();
            }
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
