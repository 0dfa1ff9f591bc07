/*
 * Holds which adapter positions are selected and whether selection mode is on, and asks its owner
 * to rebind rows after every change. setSelection stores only true entries because unchecking
 * deletes the key, so size counts the selected rows.
 */
package com.caldanor.contentstrack.controls.recyclerviewmultiselect;

class MultiSelectTracker {
    private ParcelableSparseBooleanArray _selections;
    private final MultiSelectControlRefresh _listener;
    private boolean _isMultiSelectEnabled;

    MultiSelectTracker(final MultiSelectControlRefresh listener) {
        _isMultiSelectEnabled = false;
        _selections = new ParcelableSparseBooleanArray();
        _listener = listener;
    }

    void ClearSelections() {
        _selections.clear();
        _listener.refreshViews();
    }

    int getSelectedCount() {
        return _selections.size();
    }

    ParcelableSparseBooleanArray getSelections() {
        return this._selections;
    }

    boolean isMultiSelectEnabled() {
        return _isMultiSelectEnabled;
    }

    /**
     * Positions never set read as false.
     */
    boolean isSelected(final int position) {
        return _selections.get(position);
    }

    void setMultiSelectMode(final boolean isMultiSelectEnabled) {
        _isMultiSelectEnabled = isMultiSelectEnabled;
        if (!isMultiSelectEnabled) {
            ClearSelections();
        }
    }

    public void setSelection(final int position, final boolean checked) {
        if (checked) {
            _selections.put(position, true);
        } else {
            _selections.delete(position);
        }
        _listener.refreshViewAt(position);
    }

    /**
     * Keeps the given array itself, not a copy; null yields an empty set.
     */
    void setSelections(final ParcelableSparseBooleanArray selections) {
        this._selections = selections;
        if (_selections == null) {
            _selections = new ParcelableSparseBooleanArray();
        }
        _listener.refreshViews();
    }

    /**
     * Does nothing outside selection mode.
     */
    void toggleSelection(final int position) {
        if (_isMultiSelectEnabled) {
            setSelection(position, !isSelected(position));
        }
    }

    interface MultiSelectControlRefresh {
        void refreshViews();

        void refreshViewAt(final int position);
    }
}
