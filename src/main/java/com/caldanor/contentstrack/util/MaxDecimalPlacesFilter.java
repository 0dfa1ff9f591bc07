/*
 * Input filter that blocks an edit when the resulting text would hold more than one decimal
 * separator, or more digits after the separator than the configured maximum, using the default
 * locale's separator.
 */
package com.caldanor.contentstrack.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.DecimalFormatSymbols;

public class MaxDecimalPlacesFilter implements InputFilter {
    private final int _maxDecimalPlaces;
    private final char _decimalSeparator;

    public MaxDecimalPlacesFilter(int maxDecimalPlaces) {
        // Don't accept negative values here.
        _maxDecimalPlaces = Math.max(maxDecimalPlaces, 0);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        _decimalSeparator = symbols.getDecimalSeparator();
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        final String destString = dest.toString();
        final String resultingTxt = destString.substring(0, dstart)
                + source.subSequence(start, end)
                + destString.substring(dend);

        String partAfterSeparator = "";

        final int separatorIndex = resultingTxt.indexOf(_decimalSeparator);
        final int lastSeparatorIndex = resultingTxt.lastIndexOf(_decimalSeparator);

        if (separatorIndex != lastSeparatorIndex) {
            return ""; // We've got more than one separator
        }

        if (separatorIndex >= 0) {
            partAfterSeparator = "";
            // A trailing separator leaves an empty fraction, which passes even when the maximum is
            // 0.
            if (separatorIndex < resultingTxt.length() - 1) {
                partAfterSeparator = resultingTxt.substring(separatorIndex + 1);
            }
            if (partAfterSeparator.length() > _maxDecimalPlaces) {
                return ""; // We've got too many decimal places
            }
        }

        return null; // Don't filter!
    }
}
