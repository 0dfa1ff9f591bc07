/*
 * Finds a selector code's position in the adapter by a linear scan and selects it on the spinner
 * as a non-user selection; a code that is absent leaves the selection unchanged.
 */
package com.caldanor.contentstrack.controls;

import com.caldanor.contentstrack.adapter.CatSelAdapter;

public class PricelistSpinnerHelper {

    private final SelectedItemSpinner _spinner;
    private final CatSelAdapter _adapter;

    public PricelistSpinnerHelper(SelectedItemSpinner spinner, CatSelAdapter adapter) {
        _spinner = spinner;
        _adapter = adapter;
    }

    /**
     * Returns the first matching index, or -1 when there is no match or the adapter is empty.
     */
    private int getPosition(String code) {
        int count = _adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (_adapter.getItem(i).getCode().equals(code))
                return i;
        }
        return -1;
    }

    public void selectItem(String code) {
        int position = getPosition(code);
        if (position != -1) {
            _spinner.setSelectionNotByUser(position);
        }
    }
}
