/*
 * Shows tracking history entries in a sectioned list: each entry is loaded from the cursor through
 * TrackingHistoryCursorHelper and its view is bound by TrackingHistoryAdapterHelper. Entries with
 * Item status use a three-column layout and all others use a two-column layout. A recycled view is
 * checked for the condition-codes field and replaced when its layout does not fit the entry.
 * Headers and section lookups come from the loader result stored by setResults, which also
 * supplies the cursor.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.SectionedListHeader;
import com.caldanor.contentstrack.database.util.TrackingHistoryCursorHelper;
import com.caldanor.contentstrack.loader.tracking.TrackingHistoryLoader;
import com.caldanor.contentstrack.model.TrackingHistory;
import com.caldanor.contentstrack.model.TrackingStatus;

public class TrackingHistoryAdapter extends SectionedAdapter {

    private final LayoutInflater _inflater;
    private final TrackingHistoryCursorHelper _cursorHelper;
    private final TrackingHistoryAdapterHelper _viewHelper;

    private TrackingHistoryLoader.TrackingHistoryListResult _results;

    public TrackingHistoryAdapter(Context context, TrackingHistoryCursorHelper cursorHelper) {
        super(context);

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _cursorHelper = cursorHelper;
        _viewHelper = new TrackingHistoryAdapterHelper(context);
    }

    private SectionedListHeader getSectionHeader(int position) {
        if (_results != null) {
            int section = _results.getPositionToSectionMap().get(position);
            return _results.getSections()[section];
        }

        return null;
    }

    /**
     * Infers a view's layout from whether it has the condition-codes TextView: 3 when it does, 2
     * when it does not, and 0 for a null view.
     */
    private int getViewColumnCount(View view) {
        if (view != null) {
            TextView codes = view.findViewById(R.id.tracking_condition_codes);
            return codes != null ? 3 : 2;
        }

        return 0;
    }

    @NonNull
    @Override
    protected String formatDetailHeaderString(int position) {
        SectionedListHeader header = getSectionHeader(position);
        return header != null ? header.Details : "";
    }

    @NonNull
    @Override
    protected String formatTitleHeaderString(int position) {
        SectionedListHeader header = getSectionHeader(position);
        return header != null ? header.Title : "";
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int guiCodesCount = getViewColumnCount(view);
        TrackingHistory item = getItem(position);

        // For example, a recycled two-column view (count 2) given an Item entry fails the equals-3
        // test and is replaced by a new three-column view, while a view that already matches is
        // reused.
        if (convertView == null) {
            view = (item.getStatus() == TrackingStatus.Item) ?
                    _inflater.inflate(R.layout.tracking_history_3_column_item, parent, false) :
                    _inflater.inflate(R.layout.tracking_history_2_column_item, parent, false);
        } else if (item.getStatus() == TrackingStatus.Item && guiCodesCount != 3) {
            view = _inflater.inflate(R.layout.tracking_history_3_column_item, parent, false);
        } else if (item.getStatus() != TrackingStatus.Item && guiCodesCount == 3) {
            view = _inflater.inflate(R.layout.tracking_history_2_column_item, parent, false);
        }

        // The helper looks up the child views inside this view on every call, so either layout
        // works.
        _viewHelper.bindView(view, item);
        return view;
    }

    @Override
    public long getItemId(int position) {
        return _cursorHelper.getTrackingHistoryId(_cursor, position);
    }

    @Override
    public TrackingHistory getItem(int position) {
        return _cursorHelper.getTrackingHistoryAtPosition(_cursor, position);
    }

    @Override
    public SectionedListHeader[] getSections() {
        if (_results != null)
            return _results.getSections();

        return null;
    }

    /**
     * Returns 0 when no results are set, the mapped first position when the section has an entry,
     * and -1 when the lookup yields null.
     */
    @Override
    public int getPositionForSection(int section) {
        Integer firstPosition = 0;

        if (_results != null)
            firstPosition = _results.getSectionToFirstPositionMap().get(section);

        return firstPosition != null ? firstPosition : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Integer sectionPosition = 0;

        if (_results != null)
            sectionPosition = _results.getPositionToSectionMap().get(position);

        return sectionPosition != null ? sectionPosition : -1;
    }

    /**
     * Sets the result before the cursor so headers and rows come from the same load; passing null
     * clears both.
     */
    public void setResults(TrackingHistoryLoader.TrackingHistoryListResult results) {
        _results = results;

        Cursor cursor = results != null ? results.getCursor() : null;
        setCursor(cursor);
    }
}
