/*
 * Reads and changes the checked rows of a ListView through checkedItemPositions, a sparse array
 * keyed by row position whose values can be false for rows that were unchecked. Each reader keeps
 * only true entries, and each returns an empty list, or null, when nothing is checked.
 */
package com.caldanor.contentstrack.fragment

import android.widget.ListView

object ListViewHelper {
    fun getSelectedIndexes(listView: ListView): ArrayList<Int> {
        val selectedIndexes = ArrayList<Int>()
        val checked = listView.checkedItemPositions
        val count = checked.size()
        if (count > 0) {
            for (i in 0 until count) {
                if (checked.valueAt(i)) {
                    selectedIndexes.add(checked.keyAt(i))
                }
            }
        }
        return selectedIndexes
    }

    fun getSelectedObject(listView: ListView): Any? {
        val checked = listView.checkedItemPositions
        val count = checked.size()
        var numChecked = 0
        var index = -1
        if (count > 0) {
            for (i in 0 until count) {
                if (checked.valueAt(i)) {
                    numChecked++
                    index = i
                }
            }
        }

        // Null unless exactly one row is checked; index is a slot in the sparse array, so keyAt
        // turns it back into the row position.
        return if (numChecked != 1) null else listView.adapter.getItem(checked.keyAt(index))
    }

    fun getSelectedObjectIDs(listView: ListView): ArrayList<Long> {
        val selectedIDs = ArrayList<Long>()
        val checked = listView.checkedItemPositions
        val count = checked.size()
        val adapter = listView.adapter
        if (count > 0) {
            for (i in 0 until count) {
                if (checked.valueAt(i)) {
                    // Collects the adapter's id for each checked position, in ascending position
                    // order as the sparse array keeps its keys.
                    selectedIDs.add(adapter.getItemId(checked.keyAt(i)))
                }
            }
        }
        return selectedIDs
    }

    fun selectAll(listView: ListView) {
        val count = listView.count
        if (count > 0) {
            for (i in 0 until count) {
                // Only rows not yet checked are set, so each setItemChecked call moves a row from
                // unchecked to checked.
                if (!listView.isItemChecked(i)) {
                    listView.setItemChecked(i, true)
                }
            }
        }
    }
}
