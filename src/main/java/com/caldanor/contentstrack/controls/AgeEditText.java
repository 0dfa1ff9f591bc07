/*
 * An age input box whose typed text is filtered, parsed and reformatted by an attached
 * AgeEditTextBehavior, which also receives a cancel icon. The behavior is attached only outside
 * the layout editor.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.caldanor.contentstrack.R;

import java.util.Locale;

public class AgeEditText extends AppCompatEditText {


    public AgeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            Drawable d = context.getDrawable(R.drawable.ic_action_cancel);
            new AgeEditTextBehavior(this, d);
        }
    }

    /**
     * Returns -1 when the text is empty or cannot be parsed, so callers must read -1 as no age.
     */
    public float ageValue() {
        String s = getText().toString();
        return AgeEditTextBehavior.translateValueToFloat(s);
    }

    public void setAge(float age) {
        // Formats with two decimals in the default locale. For example, 2.5 becomes "2.50" or
        // "2,50", and ageValue reads either form back as 2.5.
        String s = String.format(Locale.getDefault(), "%.2f", age);
        setText(s);
    }

    public AgeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}
