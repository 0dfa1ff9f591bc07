package com.caldanor.contentstrack.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off while keeping its current page.
 */
public class ViewPagerEx extends ViewPager {

    private boolean _allowPaging = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        //Do not intercept touches if paging is not allowed.
        return _allowPaging && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //Do not handle touches if paging is not allowed.
        return _allowPaging && super.onTouchEvent(event);
    }

    /**
     * When false, both intercepting and handling return false, so swipes pass to the child views
     * and never change the page.
     */
    public void shouldAllowPaging(boolean allow) {

        _allowPaging = allow;
    }
}
