/* Stand-in for a detected barcode of Google Play services' vision API (see Detector). */
package com.google.android.gms.vision.barcode;

import android.graphics.Rect;

public class Barcode {

    public static final int ALL_FORMATS = 0;

    public String rawValue;
    public String displayValue;
    public int format;
    private final Rect boundingBox;

    public Barcode(String rawValue, int format, Rect boundingBox) {
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
