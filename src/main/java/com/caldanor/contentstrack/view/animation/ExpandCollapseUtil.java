/*
 * Runs the height animations over 500 ms with a decelerating curve, cancelling any animation
 * already on the view first.
 */
package com.caldanor.contentstrack.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

public class ExpandCollapseUtil {
    private static final int ANIMATION_DURATION = 500;

    public static void adjustHeight(View view) {
        startAnimation(view, new AdjustHeightAnimation(view));
    }

    public static void collapse(View view) {
        startAnimation(view, new CollapseAnimation(view));
    }

    private static void startAnimation(@NonNull View view, @NonNull Animation animation) {
        // A factor of 2 slows the end of the motion more sharply than the default factor of 1.
        animation.setInterpolator(new DecelerateInterpolator(2f));
        animation.setDuration(ANIMATION_DURATION);
        // Stops an animation already running on the view, such as a half-done collapse, before the
        // new one starts.
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
