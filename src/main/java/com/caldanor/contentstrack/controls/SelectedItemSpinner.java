/*
 * Spinner that reports every selection made through setSelection, even a repeat of the current
 * position, and tells the listener whether the call counts as a user pick.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public class SelectedItemSpinner extends AppCompatSpinner {
    private IItemSelectedListener _selectedListener;

    public interface IItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, int position, long id, boolean userSelected);
    }

    public SelectedItemSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedItemSpinner(Context context) {
        this(context, null);
    }

    /**
     * Skipped when there is no listener, no adapter or an empty adapter; otherwise passes the
     * adapter's row id for the position.
     */
    private void notifyItemSelected(int position, boolean isUserSelected) {
        if (_selectedListener != null) {
            SpinnerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                _selectedListener.onItemSelected(this, position, adapter.getItemId(position), isUserSelected);
            }
        }
    }

    public void setEnabled(boolean value) {
        super.setEnabled(value);
        // Disabled spinners are drawn at 30% opacity.
        setAlpha(value ? 1.0f : 0.3f);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(IItemSelectedListener listener) {
        _selectedListener = listener;
    }

    /**
     * Calls through this override report userSelected true; code selecting on its own behalf uses
     * setSelectionNotByUser.
     */
    public void setSelection(int position) {
        super.setSelection(position);
        notifyItemSelected(position, true);
    }

    public void setSelectionNotByUser(int position) {
        super.setSelection(position);
        notifyItemSelected(position, false);
    }
}
