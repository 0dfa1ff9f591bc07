/*
 * Adds long-press multi-selection to a RecyclerView adapter. A long press turns on selection mode
 * in a MultiSelectTracker, starts an ActionMode with a wrapper around the caller's listener, and
 * selects the pressed row; after that, taps toggle rows instead of reaching itemClicked. The
 * tracker calls back through refreshViews and refreshViewAt to rebind rows, and onBindViewHolder
 * sets each row's activated state from it. The wrapper clears selections and leaves selection mode
 * when the action mode is destroyed or an action is handled, and it finishes the mode once the
 * last row is deselected.
 */
package com.caldanor.contentstrack.controls.recyclerviewmultiselect;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiSelectRecyclerAdapter<T extends MultiSelectViewHolder> extends RecyclerView.Adapter<T> implements MultiSelectTracker.MultiSelectControlRefresh {
    /**
     * Checked in setSelectedItemPositions so restoring selections does not start a second action
     * mode.
     */
    private ActionMode _actionMode;
    private final MultiSelectTracker _tracker;
    private final IMultiSelectRecyclerListener _multiSelectWrapper;

    public int getSelectedCount() {
        return _tracker.getSelectedCount();
    }

    public ParcelableSparseBooleanArray getSelectedItemPositions() {
        return _tracker.getSelections();
    }

    public MultiSelectRecyclerAdapter(IMultiSelectRecyclerListener multiSelectListener) {
        _tracker = new MultiSelectTracker(this);
        _multiSelectWrapper = new MultiSelectWrapper(multiSelectListener);
    }

    @Override
    public void refreshViews() {
        notifyDataSetChanged();
    }

    @Override
    public void refreshViewAt(int position) {
        notifyItemChanged(position);
    }

    /**
     * The tracker's refreshViewAt rebinds the row, which sets its activated state to the toggled
     * value.
     */
    private void HandleClick(final View view, final int position) {
        if (_tracker.isMultiSelectEnabled()) {
            view.setActivated(true);
            _tracker.toggleSelection(position);

            _multiSelectWrapper.onItemSelectedStateChanged(_actionMode, position, _tracker.isSelected(position));
        } else {
            itemClicked(view, position);
        }
    }

    private boolean HandleLongClick(final View view, int position) {
        if (!_tracker.isMultiSelectEnabled() && _multiSelectWrapper != null) {
            _tracker.setMultiSelectMode(true);
            _actionMode = view.startActionMode(_multiSelectWrapper);
            _tracker.setSelection(position, true);
            _multiSelectWrapper.onItemSelectedStateChanged(_actionMode, position, true);
            // Consumed so no click follows and toggles the first item back off.
            return true;
        }
        return false;
    }

    /**
     * Replacing the selections first makes getSelectedCount reflect the restored set; null becomes
     * an empty set in the tracker. The action bar reopens only when some selections survive and
     * none is open.
     */
    public void setSelectedItemPositions(RecyclerView recyclerView, ParcelableSparseBooleanArray pollSelections) {
        _tracker.setSelections(pollSelections);
        if (_actionMode == null) {
            if (pollSelections != null && getSelectedCount() > 0) {
                _actionMode = recyclerView.startActionMode(_multiSelectWrapper);
                _tracker.setMultiSelectMode(true);
            }
        }
    }


    @Override
    public void onBindViewHolder(T holder, final int position) {
        // Listeners read getAdapterPosition at click time instead of capturing position, so rows
        // that moved since binding report their current index.
        holder.itemView.setOnClickListener(v -> HandleClick(v, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(view -> HandleLongClick(view, holder.getAdapterPosition()));
        holder.setActivated(_tracker.isSelected(position));
    }

    public abstract void itemClicked(View v, final int position);

    private class MultiSelectWrapper implements IMultiSelectRecyclerListener {
        private final IMultiSelectRecyclerListener _listener;

        MultiSelectWrapper(final IMultiSelectRecyclerListener multiSelectListener) {
            _listener = multiSelectListener;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only an action the caller handles ends the mode and drops the selection; unhandled
            // ones leave it open.
            if (_listener != null && _listener.onActionItemClicked(mode, item)) {
                mode.finish();
                _tracker.ClearSelections();
                _tracker.setMultiSelectMode(false);
                return true;
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return _listener != null && _listener.onCreateActionMode(mode, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs when the action mode is dismissed as well as after finish, resetting the
            // tracker so taps go to itemClicked again.
            if (_listener != null) {
                _listener.onDestroyActionMode(mode);
                mode.finish();
                _tracker.ClearSelections();
                _tracker.setMultiSelectMode(false);
            }
        }

        @Override
        public void onItemSelectedStateChanged(ActionMode mode, int position, boolean selected) {
            // The caller sees the change before the mode may be closed below.
            if (_listener != null) {
                _listener.onItemSelectedStateChanged(mode, position, selected);
            }
            if (getSelectedCount() == 0 && mode != null) { // Close the action mode once nothing is selected.
                mode.finish();
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return _listener != null && _listener.onPrepareActionMode(mode, menu);
        }
    }

}
