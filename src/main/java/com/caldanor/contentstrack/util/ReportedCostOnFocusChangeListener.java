/*
 * When the EditText loses focus, its text is parsed to cents and written back in CurrencyUtil's
 * amount format. The view must be an EditText, or the cast throws on any focus change.
 */
package com.caldanor.contentstrack.util;

import android.view.View;
import android.widget.EditText;

public class ReportedCostOnFocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        
        if (!hasFocus) {
            String text = editText.getText().toString();
            long cents = CurrencyUtil.INSTANCE.parseAmountToCents(text);
            editText.setText(CurrencyUtil.INSTANCE.formatCentsToAmount(cents));
        }
    }
}
