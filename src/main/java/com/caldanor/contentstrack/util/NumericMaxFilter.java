/*
 * Input filter that accepts an edit only when the resulting text parses as a double no greater
 * than the maximum.
 */
package com.caldanor.contentstrack.util;

import android.text.InputFilter;
import android.text.Spanned;

public class NumericMaxFilter implements InputFilter {
    private final double _maximum;
    
    public NumericMaxFilter(double maximum) {
        _maximum = maximum;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final String destString = dest.toString();
        final String resultingTxt = destString.substring(0, dstart) +
                source.toString() +
                destString.substring(dend);
        
        CharSequence result = "";
        try {
            double input = Double.parseDouble(resultingTxt);

            if (input <= _maximum) {
                result = null;
            }
        } catch (NumberFormatException ignored) {
            // Something is probably horribly wrong here, but let's disregard the input.
            result = "";
        }

        return result;
    }
}
