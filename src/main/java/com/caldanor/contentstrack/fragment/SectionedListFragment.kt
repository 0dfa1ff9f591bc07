/*
 * Base for fragments that show loader-supplied data in a sectioned list with multi-row selection
 * through a contextual action mode. onAttach builds one broadcast receiver that tells the
 * subclass's loader its content changed, the subclass decides how to attach it, and onDetach
 * unregisters it from LocalBroadcastManager. onCreateView inflates the subclass layout, wires the
 * list's listeners to this fragment and starts the loader, whose callbacks the subclass
 * implements. The fragment counts checked rows to title the action mode and passes that count on
 * to the subclass's onPrepareActionMode.
 */
package com.caldanor.contentstrack.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.foound.widget.AmazingListView
import com.foound.widget.AmazingAdapter
import com.caldanor.contentstrack.R

abstract class SectionedListFragment<T : Any?> : Fragment(),
    LoaderManager.LoaderCallbacks<T>, AbsListView.MultiChoiceModeListener, AdapterView.OnItemClickListener {

    /**
     * Null until onCreateView finds the list in the subclass layout; while null, adapter reads as
     * null and the checked count as zero.
     */
    protected var listView: AmazingListView? = null
        private set

    /**
     * Created once and never cleared, so the same receiver is handed to attachBroadcastReceiver on
     * every attach.
     */
    private var _broadcastReceiver: BroadcastReceiver? = null

    /**
     * Format for the action-mode title given the checked count; with the default, three rows give
     * the title 3.
     */
    private var _numberOfRowsSelectedText = "%d"

    private var _numberOfRowsSelected = 0

    protected val adapter: AmazingAdapter?
        get() = listView?.adapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (_broadcastReceiver == null) {
            _broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // getLoader returns null before initLoader has run, so a broadcast arriving
                    // earlier is ignored rather than failing.
                    LoaderManager.getInstance(this@SectionedListFragment).let {
                        it.getLoader<Any>(getLoaderId())?.onContentChanged()
                    }
                }
            }
        }
        attachBroadcastReceiver(_broadcastReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val fragmentView = inflater.inflate(getLayoutResource(), container, false)
        listView = fragmentView.findViewById(R.id.amazing_listview)
        listView?.run {
            setPinnedHeaderView(
                inflater.inflate(
                    pinnedHeaderLayout,
                    listView,
                    false
                )
            )
            this.setEmptyView(fragmentView.findViewById(R.id.empty_textview))
            choiceMode = AbsListView.CHOICE_MODE_MULTIPLE_MODAL
            setMultiChoiceModeListener(this@SectionedListFragment)
            setOnItemClickListener(this@SectionedListFragment)
        }
        // If a loader with this id already exists, for example after the view is recreated, it is
        // reused instead of created again.
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this)
        return fragmentView
    }

    override fun onDetach() {
        super.onDetach()
        // The receiver stays in its field, so the next onAttach passes the same object again.
        _broadcastReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
    }

    protected fun setAdapter(newAdapter: AmazingAdapter) {
        listView?.adapter = newAdapter
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        _numberOfRowsSelected = 0
    }

    override fun onItemCheckedStateChanged(
        mode: ActionMode,
        position: Int,
        id: Long,
        checked: Boolean
    ) {
        // Refresh the action menu when the selection leaves or enters a single row
        val previousCount = _numberOfRowsSelected
        _numberOfRowsSelected += if (checked) 1 else -1
        // Worked cases: going from 1 to 0 or 2 invalidates, going from 2 to 1 invalidates, but
        // going from 2 to 3 does not.
        if (previousCount == 1 || previousCount == 2 && !checked) {
            mode.invalidate()
        }
        val title = String.format(_numberOfRowsSelectedText, _numberOfRowsSelected)
        mode.title = title
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Resyncs the counter from the list, because onItemCheckedStateChanged only moves it by
        // one per event and invalidate leads back here.
        _numberOfRowsSelected = listView?.checkedItemCount ?: 0
        if (mode != null) {
            val title = String.format(_numberOfRowsSelectedText, _numberOfRowsSelected)
            mode.title = title
        }
        // Calls the subclass's three-argument overload with the fresh count; its result decides
        // whether the menu is updated.
        return onPrepareActionMode(mode, menu, _numberOfRowsSelected)
    }

    protected fun setNumberOfRowsSelectedText(numberOfRowsSelectedText: String?) {
        // A null argument keeps the current format.
        if (numberOfRowsSelectedText != null) {
            _numberOfRowsSelectedText = numberOfRowsSelectedText
        }
    }

    // Defs (fragments to override)...

    /**
     * Attach broadcast listeners...
     */
    protected abstract fun attachBroadcastReceiver(receiver: BroadcastReceiver?)

    /**
     * The layout of this fragment group...
     */
    protected abstract fun getLayoutResource(): Int

    private val pinnedHeaderLayout: Int = R.layout.sectioned_list_item_header

    /**
     * The loaderId of the expected loader...
     */
    protected abstract fun getLoaderId(): Int

    abstract override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<T>

    abstract override fun onLoadFinished(
        loader: Loader<T>,
        data: T
    )

    abstract override fun onLoaderReset(loader: Loader<T>)

    protected abstract fun onPrepareActionMode(
        mode: ActionMode?, menu: Menu?,
        numberSelected: Int
    ): Boolean
}
