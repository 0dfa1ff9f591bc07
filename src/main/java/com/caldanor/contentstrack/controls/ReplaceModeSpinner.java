/*
 * Spinner that can open its own dropdown when its adapter next reports changed data.
 * setOpenWhenDataLoaded arms a flag, and an observer is kept registered on whichever adapter is
 * current. The observer calls performClick on the next onChanged while the flag is set, then
 * clears the flag.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

public class ReplaceModeSpinner extends SelectedItemSpinner {

    private DataSetObserver _dataSetObserver;

    private boolean _openWhenDataLoaded;

    public ReplaceModeSpinner(Context context) {
        this(context, null);
    }

    public ReplaceModeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Guarded so only one observer is created; registerDataSetObserver also calls it, so an
     * observer exists whenever setAdapter runs, even before this constructor's body.
     */
    private void init() {
        if (_dataSetObserver != null) {
            return;
        }
        _dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                if (_openWhenDataLoaded) {
                    performClick();
                }
                // Cleared on every change, armed or not, so only the first notification after
                // arming opens the dropdown.
                _openWhenDataLoaded = false;
            }
        };
    }

    private void registerDataSetObserver(SpinnerAdapter adapter) {
        if (adapter != null) {
            init();
            adapter.registerDataSetObserver(_dataSetObserver);
        }
    }

    private void unregisterObserver() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.unregisterDataSetObserver(_dataSetObserver);
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The previous adapter is unregistered first so its later changes cannot open this
        // spinner.
        unregisterObserver();
        super.setAdapter(adapter);
        // AppCompatSpinner defers an adapter set during construction and sets it again later, so
        // only the adapter actually set is observed.
        registerDataSetObserver(getAdapter());
    }

    public void setOpenWhenDataLoaded(boolean openWhenDataLoaded) {
        _openWhenDataLoaded = openWhenDataLoaded;
    }
}
