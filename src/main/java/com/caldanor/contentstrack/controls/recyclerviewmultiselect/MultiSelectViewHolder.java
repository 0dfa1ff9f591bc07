/*
 * Row holder whose package-private setActivated lets the multi-select adapter mark selected rows
 * through the view's activated state.
 */
package com.caldanor.contentstrack.controls.recyclerviewmultiselect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultiSelectViewHolder extends RecyclerView.ViewHolder {
    public MultiSelectViewHolder(View itemView) {
        super(itemView);
    }

    void setActivated(boolean val) {
        this.itemView.setActivated(val);
    }
}
