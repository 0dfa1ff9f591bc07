/*
 * Backs a multi-select RecyclerView list of station items. setData replaces the whole backing list
 * and refreshes it. onBindViewHolder fills each row's barcode (through ItemDisplayFormatter),
 * description and condition-code views, and taps go to an optional ClickListener. Selection state
 * comes from the MultiSelectRecyclerAdapter base, and selectedItems maps its selected positions
 * back into this adapter's list. Those positions therefore match items only while the list stays
 * unchanged.
 */
package com.caldanor.contentstrack.stations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.adapter.ItemDisplayFormatter
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.IMultiSelectRecyclerListener
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.MultiSelectRecyclerAdapter
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.MultiSelectViewHolder

class StationsListItemAdapter : MultiSelectRecyclerAdapter<StationsListItemAdapter.ViewHolder> {
    private val _displayFormatter: ItemDisplayFormatter
    private val _stationItems = ArrayList<StationsListItem>()
    private val _itemClickListener: ClickListener?

    private fun getItemAt(position: Int): StationsListItem {
        return _stationItems[position]
    }

    constructor(
        displayFormatter: ItemDisplayFormatter,
        itemClickListener: ClickListener?,
        recyclerListener: IMultiSelectRecyclerListener?
    ) : super(recyclerListener) {
        this._displayFormatter = displayFormatter
        _itemClickListener = itemClickListener
    }

    override fun getItemCount(): Int {
        return _stationItems.size
    }

    /**
     * Builds a new list on each read by walking the selected-position map by index and looking up
     * each key as a list position. For example, keys 0 and 3 yield items 0 and 3. If the map is
     * null, it returns an empty list.
     */
    val selectedItems: java.util.ArrayList<StationsListItem>
        get() {
            val items = java.util.ArrayList<StationsListItem>()
            val selectedPositions = selectedItemPositions ?: return items
            for (i in 0..<selectedPositions.size()) {
                val key = selectedPositions.keyAt(i)
                items.add(getItemAt(key))
            }
            return items
        }

    /**
     * Does nothing when no click listener was given.
     */
    override fun itemClicked(view: View, position: Int) {
        if (_itemClickListener != null) {
            _itemClickListener.onItemClicked(_stationItems[position])
        }
    }

    /**
     * Passing null leaves the list empty. The array's elements are copied into the backing list,
     * so later changes to the array's slots do not appear here.
     */
    fun setData(stationsItems: Array<StationsListItem>?) {
        _stationItems.clear()
        if (stationsItems != null) {
            _stationItems.addAll(mutableListOf<StationsListItem>(*stationsItems))
        }
        // Every row is redrawn because the whole list may have changed.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With attachToRoot set to false, the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.stations_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(viewHolder, position)
        val stationItem = this._stationItems[position]
        viewHolder.barcodeTextView.setText(this._displayFormatter.getBarCodeField(stationItem))
        viewHolder.descriptionTextView.setText(stationItem.description)
        viewHolder.conditionCodes.setText(stationItem.conditionCodeString)
    }

    interface ClickListener {
        fun onItemClicked(selectedStationItem: StationsListItem?)
    }

    /**
     * Finds the three text views once per inflated row, so binding only has to set text.
     */
    class ViewHolder(view: View) : MultiSelectViewHolder(view) {
        val barcodeTextView: TextView = view.findViewById<TextView>(R.id.server_item_list_barcode)
        val descriptionTextView: TextView =
            view.findViewById<TextView>(R.id.server_item_list_description)
        val conditionCodes: TextView =
            view.findViewById<TextView>(R.id.server_item_list_condition_codes)
    }
}
