/*
 * Gives an EditText age handling on top of the clear-button behavior: a length limit, digits plus
 * both separator characters, and conversion of text to years. Either '.' or ',' can mean a decimal
 * fraction or years and months, depending on the locale.
 */
package com.caldanor.contentstrack.controls;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import timber.log.Timber;

public class AgeEditTextBehavior extends ClearableEditTextBehavior {
    public AgeEditTextBehavior(EditText editText, Drawable crossImage) {
        super(editText, crossImage);
        setInputFilter(editText);
    }

    private static String getYearMonthSeparator() {
        final char dp = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // The year-month separator is whichever of '.' and ',' is not the locale's decimal
        // separator. With a '.' decimal locale, "3,6" means three years six months.
        return String.valueOf(dp == '.' ? ',' : '.');
    }

    private void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9), new NegativeOneToBlankInputFilter()});
        // Both characters are accepted whatever the locale, so both the decimal and the
        // years-months forms can be typed.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789." + ","));
    }

    public static float translateValueToFloat(String source) {
        float result = -1f;

        if (!TextUtils.isEmpty(source)) {
            try {
                final String separator = getYearMonthSeparator();

                if (source.contains(separator)) {
                    // Prefixing "0" lets a leading separator parse. For example, ",6" becomes
                    // "0,6", giving 0 + 6/12 = 0.5.
                    String withInt = "0" + source;
                    String[] split = withInt.split("[" + separator + "]");
                    // "3,6" gives 3 + 6/12 = 3.5. Parts after the second are ignored. A trailing
                    // separator, as in "3,", leaves one part and gives 3. Months are not bounded,
                    // so "1,18" gives 2.5.
                    if (split.length >= 2) {
                        result = (Integer.parseInt(split[0])) + (Integer.parseInt(split[1]) / 12f);
                    } else if (split.length == 1) {
                        result = Integer.parseInt(split[0]);
                    }
                } else {
                    // Without a year-month separator the text is read as a locale decimal number.
                    // Parse failures are logged and leave the result at -1.
                    result = NumberFormat.getInstance().parse(source).floatValue();
                }
            } catch (NumberFormatException | ParseException e) {
                Timber.e(e, "Error converting value to float");
            }
        }

        return result;
    }

    @Override
    public void focusChanged(boolean hasFocus) {
        if(!hasFocus && !TextUtils.isEmpty(_editText.getText().toString())){
            String s = _editText.getText().toString();
            float result = translateValueToFloat(s);
            // On focus loss, text that parses is rewritten with two decimals, so "3,6" becomes
            // "3.50" in a '.' decimal locale. Text that does not parse is left as typed.
            if (result != -1) {
                _editText.setText(String.format(Locale.getDefault(), "%.2f", result));
            }
        }
        super.focusChanged(hasFocus);
    }
}
