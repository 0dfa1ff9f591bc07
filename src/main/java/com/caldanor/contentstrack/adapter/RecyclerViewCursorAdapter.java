/*
 * Base RecyclerView adapter that takes its rows from a database cursor and keeps the selection
 * handling of MultiSelectRecyclerAdapter. The row count and stable ids come from the cursor and
 * its _ID column. A private DataSetObserver sets a validity flag and refreshes the list whenever
 * the cursor reports a change or an invalidation. Subclasses implement the cursor overload of
 * onBindViewHolder, which is called with the cursor already moved to the row being bound.
 */
package com.caldanor.contentstrack.adapter;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.BaseColumns;
import android.util.SparseBooleanArray;

import com.caldanor.contentstrack.controls.recyclerviewmultiselect.IMultiSelectRecyclerListener;
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.MultiSelectRecyclerAdapter;
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.MultiSelectViewHolder;

import java.util.ArrayList;

public abstract class RecyclerViewCursorAdapter<VH extends MultiSelectViewHolder> extends MultiSelectRecyclerAdapter<VH> {

    private Cursor _cursor;
    /**
     * False when there is no cursor or the cursor has reported invalidation; while it is false the
     * list reports zero items and binding throws.
     */
    private boolean _isDataValid;
    private int _rowIdColumn;
    private final DataSetObserver _dataSetObserver;

    public RecyclerViewCursorAdapter(Cursor cursor, IMultiSelectRecyclerListener multiSelectRecyclerListener) {
        super(multiSelectRecyclerListener);

        _cursor = cursor;
        _isDataValid = cursor != null;
        // getColumnIndex gives -1 when the column is absent, whereas swapCursor uses
        // getColumnIndexOrThrow.
        _rowIdColumn = _isDataValid ? cursor.getColumnIndex(BaseColumns._ID) : -1;
        _dataSetObserver = new NotifyingDataSetObserver();

        // Ids are the rows' _ID values, read in getItemId.
        setHasStableIds(true);

        if (_isDataValid)
            _cursor.registerDataSetObserver(_dataSetObserver);
    }

    /**
     * Closes the replaced cursor; swapCursor returns null when the same cursor is passed again, so
     * that cursor stays open.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null)
            oldCursor.close();
    }

    public Cursor getCursor() {
        return _cursor;
    }

    @Override
    public int getItemCount() {
        if (_isDataValid && _cursor != null)
            return _cursor.getCount();

        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (_isDataValid && _cursor != null) {
            if (_cursor.moveToPosition(position))
                return _cursor.getLong(_rowIdColumn);
        }

        return 0;
    }

    /**
     * Collects _ID values only for positions whose selection flag is true. Because getItemId moves
     * the shared cursor, this call also changes the cursor's position.
     */
    public ArrayList<Long> getSelectedItemIds() {
        ArrayList<Long> result = new ArrayList<>();
        SparseBooleanArray selectedPositions = getSelectedItemPositions();
        int length = selectedPositions.size();

        for (int i = 0; i < length; i++) {
            if (selectedPositions.valueAt(i))
                result.add(this.getItemId(selectedPositions.keyAt(i)));
        }

        return result;
    }

    /**
     * Moves the observer from the old cursor to the new one, refreshes the list and returns the
     * old cursor still open, so the caller decides whether to close it.
     */
    public Cursor swapCursor(Cursor cursor) {
        if (cursor == _cursor)
            return null;

        Cursor oldCursor = _cursor;

        if (oldCursor != null && _dataSetObserver != null)
            oldCursor.unregisterDataSetObserver(_dataSetObserver);

        _cursor = cursor;

        if (_cursor != null) {
            if (_dataSetObserver != null)
                _cursor.registerDataSetObserver(_dataSetObserver);

            // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor has no _ID
            // column.
            _rowIdColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            _isDataValid = true;
        } else {
            _rowIdColumn = -1;
            _isDataValid = false;
        }

        notifyDataSetChanged();

        return oldCursor;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);

        // Both checks protect the subclass overload, which reads the current row and so needs the
        // cursor placed at this position.
        if (!_isDataValid)
            throw new IllegalStateException("Cursor is invalid");

        if (!_cursor.moveToPosition(position))
            throw new IllegalStateException("Failed to move cursor to position " + position);

        onBindViewHolder(holder, _cursor);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);


    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            _isDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();

            _isDataValid = false;
            notifyDataSetChanged();
        }
    }
}
