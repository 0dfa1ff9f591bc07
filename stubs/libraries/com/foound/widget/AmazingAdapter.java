/*
 * Stand-in for the AmazingListView library's adapter (com.foound.widget), which no package registry
 * serves. Written from this app's callers: a sectioned list adapter whose rows show their section's
 * header when they start a section, and which feeds the list's pinned header.
 */
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

    /** Pinned header state: nothing to show. */
    public static final int PINNED_HEADER_GONE = 0;
    /** Pinned header state: shown in full. */
    public static final int PINNED_HEADER_VISIBLE = 1;
    /** Pinned header state: being pushed up by the next section's header. */
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * This stub never calls it; the library's adapter calls it to load the next page as the list
     * is scrolled to its end.
     */
    protected abstract void onNextPageRequested(int page);

    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    public abstract void configurePinnedHeader(View header, int position, int alpha);

    /** A row shows its section header when it is the first row of its section. */
    public boolean isFirstInSection(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 && getPositionForSection(section) == position;
    }

    /** Where the pinned header stands for the first visible row. */
    public int getPinnedHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int nextSection = getSectionForPosition(position) + 1;
        Object[] sections = getSections();
        if (sections != null && nextSection < sections.length
                && getPositionForSection(nextSection) == position + 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        bindSectionHeader(view, position, isFirstInSection(position));
        return view;
    }
}
