/*
 * Stand-in for the AmazingListView library's list (com.foound.widget), which no package registry
 * serves. Written from this app's callers: a ListView that keeps the current section's header
 * pinned at its top, pushed up as the next section arrives.
 */
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AmazingListView extends ListView implements AbsListView.OnScrollListener {

    private View pinnedHeader;
    private boolean pinnedHeaderVisible;
    private int pinnedHeaderWidth;
    private int pinnedHeaderHeight;
    private AmazingAdapter amazingAdapter;

    public AmazingListView(Context context) {
        this(context, null);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        if (pinnedHeader != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        amazingAdapter = adapter instanceof AmazingAdapter ? (AmazingAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public AmazingAdapter getAdapter() {
        return amazingAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int position) {
        if (pinnedHeader == null || amazingAdapter == null) {
            return;
        }
        switch (amazingAdapter.getPinnedHeaderState(position)) {
            case AmazingAdapter.PINNED_HEADER_GONE:
                pinnedHeaderVisible = false;
                break;
            case AmazingAdapter.PINNED_HEADER_VISIBLE:
                amazingAdapter.configurePinnedHeader(pinnedHeader, position, 255);
                pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
                pinnedHeaderVisible = true;
                break;
            default:
                View first = getChildAt(0);
                int bottom = first == null ? pinnedHeaderHeight : first.getBottom();
                int y = bottom < pinnedHeaderHeight ? bottom - pinnedHeaderHeight : 0;
                int alpha = pinnedHeaderHeight == 0 ? 255 : 255 * (pinnedHeaderHeight + y) / pinnedHeaderHeight;
                amazingAdapter.configurePinnedHeader(pinnedHeader, position, alpha);
                pinnedHeader.layout(0, y, pinnedHeaderWidth, pinnedHeaderHeight + y);
                pinnedHeaderVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderVisible) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
