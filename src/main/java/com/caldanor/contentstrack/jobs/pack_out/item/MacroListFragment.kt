/*
 * Shows the list of macros and turns a tapped macro into new items in one room. The loader
 * callbacks put the MacrosLoader cursor into MacrosAdapter, or clear it when the load failed or
 * the loader is reset. A tap runs on a background thread. It reads that macro's items and creates
 * one item per entry in the room from the fragment arguments. Then, on the UI thread, it shows how
 * many items were added and finishes the host activity. The room id and FilePathUtil come only
 * from the arguments set by newInstance.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.ListFragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.adapter.MacrosAdapter
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemChangeRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.MacroDatabaseDAOFactory
import com.caldanor.contentstrack.databinding.FragmentMacroListBinding
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ItemHelper
import java.util.concurrent.Executors

/**
 * Lists the macros (MacrosLoader, MacrosAdapter); tapping one adds an item to the room for each of
 * the macro's items, with its status, category, selector, description and quantity.
 */
class MacroListFragment : ListFragment() {

    /**
     * Assigned in onActivityCreated, before initLoader. The loader callbacks use it, so the loader
     * must not start before this assignment.
     */
    private lateinit var _adapter: MacrosAdapter

    /**
     * All taps share this one thread. Two quick taps are therefore handled one after the other,
     * never at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * If the arguments are missing, the room id is -1.
     */
    private val roomId: Long by lazy { arguments?.getLong(ROOM_ID_KEY, -1) ?: -1 }

    private val filePathUtil: FilePathUtil by lazy {
        // Read on first use. Without a FilePathUtil argument, a new one is built from the context.
        arguments?.getParcelable(FILE_PATH_UTIL_KEY) ?: FilePathUtil(requireContext())
    }

    private inner class LoaderCallbacks : LoaderManager.LoaderCallbacks<ResultOrException<Cursor>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResultOrException<Cursor>> =
            MacrosLoader(
                requireActivity().applicationContext,
                MacroDatabaseDAOFactory().createMacroRepositoryInstance(requireActivity().applicationContext)
            )

        override fun onLoadFinished(loader: Loader<ResultOrException<Cursor>>, data: ResultOrException<Cursor>) {
            // A failed load has no result, so it shows an empty list rather than an error.
            _adapter.swapCursor(if (data.hasResult()) data.result else null)
        }

        override fun onLoaderReset(loader: Loader<ResultOrException<Cursor>>) {
            // After a reset, the adapter no longer holds a cursor.
            _adapter.swapCursor(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMacroListBinding.inflate(inflater, container, false).root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        _adapter = MacrosAdapter(activity)
        listAdapter = _adapter
        // The id is 3 within this fragment's LoaderManager. After recreation, initLoader reuses
        // the existing loader with that id and delivers its last result again.
        loaderManager.initLoader(LOADER_ID, null, LoaderCallbacks())
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        // The application context is taken while still on the UI thread. The task keeps using it
        // even if the fragment is detached before the task runs.
        val context = requireActivity().applicationContext
        executor.execute {
            val itemHelper = ItemHelper(context, ItemDatabaseDAOFactory, ConditionCodeDatabaseDAOFactory(),
                ItemChangeRepositoryFactory(), ReplaceDatabaseRepositoryFactory, PreferenceReader(context))
            // The list row id from the adapter is used here as the macro id.
            val macroItems = MacroDatabaseDAOFactory().createMacroRepositoryInstance(context).getMacroItems(id)
            macroItems.forEach { macroItem ->
                val item = itemHelper.createEmptyItem(macroItem.status, macroItem.category, macroItem.selector)
                item.description = macroItem.description
                // A macro item with no quantity becomes one unit. For example, null gives 1f.
                item.quantity = macroItem.quantity ?: 1f
                itemHelper.createItem(item, roomId, false, filePathUtil)
            }
            // If the fragment has been detached by now, activity is null. In that case no toast is
            // shown and nothing is finished, but the items have already been created.
            activity?.runOnUiThread {
                // The message shows how many macro entries were turned into items. A macro with
                // four entries reports 4.
                Toast.makeText(context, getString(R.string.items_added_format, macroItems.size), Toast.LENGTH_SHORT).show()
                activity?.finish()
            }
        }
    }

    companion object {
        private const val ROOM_ID_KEY = "RoomId"
        private const val FILE_PATH_UTIL_KEY = "FilePathUtilIntentKey"
        private const val LOADER_ID = 3

        /**
         * The argument keys match the extra names the host activities read. So the same names
         * carry the values from intent to fragment arguments.
         */
        fun newInstance(roomId: Long, fpu: FilePathUtil): MacroListFragment =
            MacroListFragment().apply {
                arguments = Bundle().apply {
                    putLong(ROOM_ID_KEY, roomId)
                    putParcelable(FILE_PATH_UTIL_KEY, fpu)
                }
            }
    }
}
