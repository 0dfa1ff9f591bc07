/*
 * ActionMode callback that is also told when a row's selection changes.
 */
package com.caldanor.contentstrack.controls.recyclerviewmultiselect;

import android.view.ActionMode;

public interface IMultiSelectRecyclerListener extends ActionMode.Callback {
    void onItemSelectedStateChanged(ActionMode mode, int position, boolean checked);
}
