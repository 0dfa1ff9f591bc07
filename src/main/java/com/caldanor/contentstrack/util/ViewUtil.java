/*
 * Converts density-independent pixels to whole pixels for the given display metrics, dropping any
 * fraction.
 */
package com.caldanor.contentstrack.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ViewUtil {
    public static int dipsToPix(float dips, DisplayMetrics displayMetrics) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, displayMetrics));
    }
}
