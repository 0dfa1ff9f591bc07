/*
 * Lets tabs stop responding to touch. After shouldAllowTabChanging(false), dispatchTouchEvent
 * returns false without passing the event on, so nothing inside the tab strip receives touches
 * until it is re-enabled. Tab changes made from code are unaffected.
 */
package com.caldanor.contentstrack.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutEx extends TabLayout {

    private boolean _allowTabChanging = true;

    public TabLayoutEx(Context context) {
        super(context);
    }

    public TabLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //Do not dispatch touches if tab changing is not allowed.
        return _allowTabChanging && super.dispatchTouchEvent(ev);
    }

    public void shouldAllowTabChanging(boolean allow) {

        _allowTabChanging = allow;
    }
}
