/*
 * Attaches itself to an EditText as focus, text and touch listener in its constructor. Focus and
 * text changes both run updateCross, which puts the cross in the right compound slot only when the
 * field is focused and not empty. isCrossVisible tests that slot by identity, and onTouch relies
 * on it to decide whether a tap can hit the cross.
 */
package com.caldanor.contentstrack.controls;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Gives an EditText a clear button: the cross image is shown at the end while the field has
 * focus and text, and tapping it empties the field.
 */
public class ClearableEditTextBehavior implements View.OnFocusChangeListener, TextWatcher, View.OnTouchListener {
    protected final EditText _editText;
    private final Drawable _crossImage;

    @SuppressLint("ClickableViewAccessibility")
    public ClearableEditTextBehavior(EditText editText, Drawable crossImage) {
        _editText = editText;
        _crossImage = crossImage;
        if (_crossImage != null) {
            // Drawables set through setCompoundDrawables need explicit bounds, here the image's
            // own size.
            _crossImage.setBounds(0, 0, _crossImage.getIntrinsicWidth(), _crossImage.getIntrinsicHeight());
        }

        // These calls replace any focus and touch listeners the field already had; the text
        // watcher is added alongside existing ones.
        _editText.setOnFocusChangeListener(this);
        _editText.addTextChangedListener(this);
        _editText.setOnTouchListener(this);
        setCrossVisible(false);
    }

    private boolean isCrossVisible() {
        // Compared by identity: only this exact drawable in the right slot counts as the cross.
        return _crossImage != null && _editText.getCompoundDrawables()[2] == _crossImage;
    }

    private void setCrossVisible(boolean visible) {
        Drawable[] drawables = _editText.getCompoundDrawables();
        // The left, top and bottom drawables are kept; the right slot holds either the cross or
        // nothing.
        _editText.setCompoundDrawables(drawables[0], drawables[1], visible ? _crossImage : null, drawables[3]);
    }

    private void updateCross() {
        setCrossVisible(_editText.hasFocus() && !TextUtils.isEmpty(_editText.getText()));
    }

    /**
     * The flag is not used; updateCross reads hasFocus from the field itself.
     */
    public void focusChanged(boolean hasFocus) {
        updateCross();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focusChanged(hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateCross();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A finger lifted over the cross clears the text; the touch is consumed so the cursor does not
     * move there.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isCrossVisible()) {
            // Example: width 400, right padding 16, cross 48 wide; touches with x above 336 hit
            // the cross.
            boolean overCross = event.getX() > _editText.getWidth() - _editText.getPaddingRight()
                    - _crossImage.getIntrinsicWidth();
            if (overCross) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    _editText.setText("");
                }
                return true;
            }
        }
        return false;
    }
}
