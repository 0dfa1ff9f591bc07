/*
 * Lists the items of one pack-back task in sections, grouped by _sortOrder. The task id and guid
 * come from the arguments set by newInstance. onCreateLoader builds a PackBackItemListLoader from
 * them and the current order, onLoadFinished passes the result to the adapter, and sort() restarts
 * the loader when the order changes. Repository-change broadcasts arrive through
 * attachBroadcastReceiver. The contextual action mode sends a local broadcast asking for the
 * checked items to be marked returned.
 */
package com.caldanor.contentstrack.jobs.pack_back.inventory

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.adapter.ItemDisplayFormatter
import com.caldanor.contentstrack.adapter.PackBackListItemAdapter
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory
import com.caldanor.contentstrack.fragment.SectionedListFragment
import com.caldanor.contentstrack.jobs.pack_back.PackBackHeadlessFragment
import com.caldanor.contentstrack.jobs.pack_back.item.PackBackItemActivity
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource

/**
 * Sectioned list of the items of a pack-back task, grouped by the sort order chosen in
 * PackBackGroupByFragment. Tapping an item opens it in PackBackItemActivity; selected items can be
 * marked returned.
 */
class PackBackInventoryFragment :
    SectionedListFragment<ResultOrException<PackBackItemListLoader.PackBackItemListResult>>() {

    /**
     * Room grouping is used until sort() or the saved state sets another order.
     */
    private var _sortOrder: PackBackItemSortOrder = PackBackItemSortOrder.Room

    /**
     * The id is -1 when there are no arguments or no id in them.
     */
    private val taskId: Long
        get() = arguments?.getLong(TASK_ID_KEY, -1L) ?: -1L

    private val taskGuid: String?
        get() = arguments?.getString(TASK_GUID_KEY)

    /**
     * Reloads the items grouped by the given order.
     */
    fun sort(sortOrder: PackBackItemSortOrder) {
        // Choosing the current order again does not reload.
        if (sortOrder != _sortOrder) {
            _sortOrder = sortOrder
            // Before the view exists there is no loader to restart; onCreateLoader reads the new
            // order when the loader is first made.
            if (view != null) {
                LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, this)
            }
        }
    }

    private fun markSelectedItemsReturned(mode: ActionMode) {
        // The adapter has no stable ids, so the ids are read from the checked positions.
        val checkedPositions = listView?.checkedItemPositions
        // The checked array also holds unchecked positions with false, so only true entries count.
        // For {2: true, 5: false, 7: true} the ids come from positions 2 and 7. A null list gives
        // an empty array.
        val itemIds = (0 until (checkedPositions?.size() ?: 0))
            .filter { checkedPositions!!.valueAt(it) }
            .mapNotNull { adapter?.getItemId(checkedPositions!!.keyAt(it)) }
            .toLongArray()
        // With nothing checked no broadcast is sent, but the action mode still ends.
        if (itemIds.isNotEmpty()) {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                Intent(PackBackHeadlessFragment.MarkSpecificItemsReturnedRequest)
                    .putExtra("pack_back_item_ids", itemIds)
            )
        }
        mode.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Turns the ordinal saved in onSaveInstanceState back into the enum, falling back to
            // Room when the key is absent.
            _sortOrder = PackBackItemSortOrder.values()[it.getInt(SORT_ORDER_KEY, PackBackItemSortOrder.Room.ordinal)]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Set after super.onCreateView so that the list exists; the adapter also gets the task
        // guid used for the task's files.
        setAdapter(PackBackListItemAdapter(requireContext(), ItemDisplayFormatter(requireContext(), true), taskGuid))
        setNumberOfRowsSelectedText(getString(R.string.items_selected))
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SORT_ORDER_KEY, _sortOrder.ordinal)
    }

    override fun attachBroadcastReceiver(receiver: BroadcastReceiver?) {
        // Only PackBackItemRepositoryChanged broadcasts are delivered, and a null receiver is
        // ignored.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                receiver,
                IntentFilter(IPackBackItemLocalSource.PackBackItemRepositoryChanged)
            )
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_pack_back_inventory_list

    override fun getLoaderId(): Int = LOADER_ID

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<ResultOrException<PackBackItemListLoader.PackBackItemListResult>> {
        // The loader and both repositories get the application context rather than the fragment's.
        val context = requireContext().applicationContext
        return PackBackItemListLoader(
            context,
            PackBackRepositoryFactory(context).createPackBackItemRepository(),
            ConditionCodeDatabaseDAOFactory().createConditionCodeRepositoryInstance(context),
            taskId,
            _sortOrder,
            ""
        )
    }

    override fun onLoadFinished(
        loader: Loader<ResultOrException<PackBackItemListLoader.PackBackItemListResult>>,
        data: ResultOrException<PackBackItemListLoader.PackBackItemListResult>
    ) {
        (adapter as? PackBackListItemAdapter)?.setResults(if (data.hasResult()) data.result else null)
    }

    override fun onLoaderReset(loader: Loader<ResultOrException<PackBackItemListLoader.PackBackItemListResult>>) {
        (adapter as? PackBackListItemAdapter)?.setResults(null)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The row id from the adapter is passed as the item id, together with the task guid.
        startActivity(Intent(requireContext(), PackBackItemActivity::class.java).apply {
            putExtra(PackBackItemActivity.ITEM_ID_KEY, id)
            putExtra(PackBackItemActivity.TASK_GUID_KEY, taskGuid)
        })
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.contextual_pack_back_items, menu)
        // Returning true starts the action mode with the mark-returned menu.
        return true
    }

    /**
     * The menu does not change as the number of selected rows changes.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?, numberSelected: Int): Boolean = true

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Returns false for any other menu item.
        return when (item.itemId) {
            R.id.action_mark_returned -> {
                markSelectedItemsReturned(mode)
                true
            }
            else -> false
        }
    }

    companion object {
        private const val TASK_ID_KEY = "task_id"
        private const val TASK_GUID_KEY = "task_guid"
        private const val SORT_ORDER_KEY = "sort_order"
        private const val LOADER_ID = 1

        /**
         * [taskId] is the pack-back task row id, [taskGuid] the task's guid used for its files.
         */
        @JvmStatic
        fun newInstance(taskId: Long, taskGuid: String?): PackBackInventoryFragment =
            PackBackInventoryFragment().apply {
                // Arguments are restored on recreation, which is why taskId and taskGuid are read
                // from them rather than kept in fields.
                arguments = Bundle().apply {
                    putLong(TASK_ID_KEY, taskId)
                    putString(TASK_GUID_KEY, taskGuid)
                }
            }
    }
}
