/*
 * Turns a ListView into a list with two selection modes, both built on the base multiple-choice
 * check state. In Single mode a click checks one row and clears the others, or unchecks the
 * checked row, and ISingleItemSelectedListener can veto each change. A long press, when a
 * MultiChoiceModeListener is set, starts an action mode and switches to Multiple mode, where
 * clicks toggle rows and changes go to that listener. Closing the action mode through
 * ActionModeWrapper returns to Single mode and clears all checks. Clicks and long presses both
 * flow through selectItem into the three-argument setItemChecked.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class SelectListView extends ListView implements AdapterView.OnItemLongClickListener {
    private ActionMode _actionMode;
    private AbsListView.MultiChoiceModeListener _multiChoiceModeListener;
    /**
     * Starts in Single; onItemLongClick and restartActionMode switch to Multiple, and cabClosed
     * switches back.
     */
    private SelectionMode _currentSelectionMode = SelectionMode.Single;
    private ISingleItemSelectedListener _singleItemSelectedListener;

    public enum SelectionMode {
        Single,
        Multiple
    }

    /**
     * Forwards each action mode callback to the listener, answering false when it is null, and on
     * destroy also resets this list through cabClosed.
     */
    private class ActionModeWrapper implements ActionMode.Callback {
        private final AbsListView.MultiChoiceModeListener _multiChoiceModeListener;

        public ActionModeWrapper(AbsListView.MultiChoiceModeListener multiChoiceModeListener) {
            _multiChoiceModeListener = multiChoiceModeListener;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return (_multiChoiceModeListener != null) && _multiChoiceModeListener.onActionItemClicked(mode, item);
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return (_multiChoiceModeListener != null) && _multiChoiceModeListener.onCreateActionMode(mode, menu);
        }

        public void onDestroyActionMode(ActionMode mode) {
            if (_multiChoiceModeListener != null) {
                _multiChoiceModeListener.onDestroyActionMode(mode);
            }
            cabClosed();
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return (_multiChoiceModeListener != null) && _multiChoiceModeListener.onPrepareActionMode(mode, menu);
        }
    }

    public interface ISingleItemSelectedListener {
        void allItemsDeselected();

        boolean beforeItemSelected(int position);

        void itemSelected(int position);
    }

    public SelectListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * Undoes what onItemLongClick set up: Single mode, no checks, and long press allowed again;
     * requestLayout asks for a pass so visible rows show the cleared checks.
     */
    private void cabClosed() {
        _actionMode = null;
        _currentSelectionMode = SelectionMode.Single;
        clearChoices();
        requestLayout();
        setLongClickable(true);
    }

    /**
     * Re-checks every position marked true in the given array; entries marked false are skipped
     * rather than unchecked.
     */
    private void checkItems(SparseBooleanArray checkedItemPositions, boolean notifyListener) {
        int itemCount = checkedItemPositions.size();
        for (int i = 0; i < itemCount; i++) {
            if (checkedItemPositions.valueAt(i)) {
                setItemChecked(checkedItemPositions.keyAt(i), true, notifyListener);
            }
        }
    }

    private void initListeners() {
        setOnItemLongClickListener(this);
        // 2 is AbsListView.CHOICE_MODE_MULTIPLE, so the base list tracks a check per position;
        // Single mode is imposed on top by clearing choices before each check.
        setChoiceMode(2);
    }

    private boolean isPositionChecked(int position) {
        return getCheckedItemPositions().get(position, false);
    }

    private void notifyAllItemsDeselected() {
        if (_singleItemSelectedListener != null) {
            _singleItemSelectedListener.allItemsDeselected();
        }
    }

    private void notifyItemSelected(int position) {
        if (_singleItemSelectedListener != null) {
            _singleItemSelectedListener.itemSelected(position);
        }
    }

    /**
     * Single mode reports to the single-item listener, and Multiple mode reports to the
     * multi-choice listener with the current action mode and row id; each change goes to only one
     * of them.
     */
    private void notifyItemSelectionChanged(int position, boolean selected) {
        if (_currentSelectionMode == SelectionMode.Single) {
            if (selected) {
                notifyItemSelected(position);
            } else {
                notifyAllItemsDeselected();
            }
        }
        if ((_currentSelectionMode == SelectionMode.Multiple) && (_multiChoiceModeListener != null)) {
            _multiChoiceModeListener.onItemCheckedStateChanged(_actionMode, position, getItemIdAtPosition(position), selected);
        }
    }

    /**
     * In Single mode, a click on the checked row unchecks it and a click on any other row checks
     * it, and the listener can veto either; on a veto the earlier snapshot is re-applied without
     * notifying. Example: with row 3 checked, clicking row 5 checks it, clears 3 and fires
     * itemSelected(5); clicking 5 again unchecks it and fires allItemsDeselected. In Multiple mode
     * the row is toggled.
     */
    private void selectItem(int position) {
        switch (_currentSelectionMode) {
            case Single:
                boolean previouslySelected = isItemChecked(position);
                // Cloned so the snapshot stays fixed while checks change.
                SparseBooleanArray currentCheckedItems = getCheckedItemPositions().clone();
                if (previouslySelected) {
                    if (!setItemCheckedAtPosition(position, false)) {
                        checkItems(currentCheckedItems, false);
                        return;
                    }
                    return;
                } else if (!setItemCheckedAtPosition(position, true)) {
                    checkItems(currentCheckedItems, false);
                    return;
                } else {
                    return;
                }
            case Multiple:
                setItemChecked(position, !isItemChecked(position));
                return;
            default:
                return;
        }
    }

    /**
     * In Single mode a call that would not change the row's state is ignored, and checking first
     * clears all other rows; Multiple mode always applies the value and notifies, even when
     * unchanged.
     */
    private void setItemChecked(int position, boolean value, boolean notifyListener) {
        if (_currentSelectionMode != SelectionMode.Single || isPositionChecked(position) != value) {
            if (_currentSelectionMode == SelectionMode.Single && value) {
                clearChoices();
            }
            super.setItemChecked(position, value);
            if (notifyListener) {
                notifyItemSelectionChanged(position, value);
            }
        }
    }

    /**
     * Asks beforeItemSelected in Single mode only, for checks and unchecks alike; false vetoes and
     * returns false with nothing changed.
     */
    private boolean setItemCheckedAtPosition(int position, boolean value) {
        if (_currentSelectionMode == SelectionMode.Single
                && _singleItemSelectedListener != null
                && !_singleItemSelectedListener.beforeItemSelected(position)) {
            return false;
        }
        setItemChecked(position, value, true);
        return true;
    }

    public ActionMode getActionMode() {
        return _actionMode;
    }

    public SelectionMode getSelectionMode() {
        return _currentSelectionMode;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (_multiChoiceModeListener == null) {
            return false;
        }
        _actionMode = startActionMode(new ActionModeWrapper(_multiChoiceModeListener));
        if (_currentSelectionMode == SelectionMode.Single) {
            _currentSelectionMode = SelectionMode.Multiple;
            clearChoices();
            notifyAllItemsDeselected();
        }
        setLongClickable(false);
        selectItem(position);
        return true;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sparse array keys ascend, so scanning from the end finds the highest checked row: with
        // checks at 2 and 7 the list moves to 7.
        SparseBooleanArray checkedPositions = getCheckedItemPositions();
        for (int i = checkedPositions.size() - 1; i > -1; i--) {
            if (checkedPositions.valueAt(i)) {
                setSelection(checkedPositions.keyAt(i));
                return;
            }
        }
    }

    /**
     * Replaces the base click handling without calling it, so an OnItemClickListener set on the
     * list is not invoked from here; the click sound plays only in Single mode.
     */
    public boolean performItemClick(View view, int position, long id) {
        selectItem(position);
        if (_currentSelectionMode == SelectionMode.Single) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        }
        return true;
    }

    /**
     * Unlike a long press, this keeps the current checks and checks no new row.
     */
    public void restartActionMode() {
        if (_multiChoiceModeListener != null) {
            _actionMode = startActionMode(new ActionModeWrapper(_multiChoiceModeListener));
            if (_currentSelectionMode == SelectionMode.Single) {
                _currentSelectionMode = SelectionMode.Multiple;
            }
            setLongClickable(false);
        }
    }

    /**
     * Scrolls smoothly to the lowest checked position, the first true entry; with no checked row
     * it does nothing.
     */
    public void scrollToSelected() {
        int selectedItemPosition = INVALID_POSITION;
        SparseBooleanArray checkedPositions = getCheckedItemPositions();
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (checkedPositions.valueAt(i)) {
                selectedItemPosition = checkedPositions.keyAt(i);
                break;
            }
        }
        if (selectedItemPosition != INVALID_POSITION) {
            smoothScrollToPosition(selectedItemPosition);
        }
    }

    /**
     * Overrides the base method to always notify, following the same Single mode clear-then-check
     * rule but without asking beforeItemSelected.
     */
    public void setItemChecked(int position, boolean value) {
        setItemChecked(position, value, true);
    }

    public void setMultiChoiceModeListener(AbsListView.MultiChoiceModeListener listener) {
        _multiChoiceModeListener = listener;
    }

    public void setSingleItemSelectedListener(ISingleItemSelectedListener singleItemSelectedListener) {
        _singleItemSelectedListener = singleItemSelectedListener;
    }
}
