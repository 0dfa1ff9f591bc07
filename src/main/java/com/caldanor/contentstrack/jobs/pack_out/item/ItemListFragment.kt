/*
 * Shows the items of one room as a searchable, multi-select list and opens the add, batch add,
 * bulk edit, object recognition and image viewing screens from it. LoaderCallbacks create an
 * ItemListLoader under LOADER_ID for roomId, and the cursor it delivers is swapped into the
 * adapter. Local broadcasts about item, attachment and condition code changes, and every search
 * text change, call onContentChanged on that same loader so it queries again. Deletes, display
 * image updates, temp attachment cleanup and the macro check are queued on one single-thread
 * executor, so they run one at a time in submission order. The receiver lives from onAttach to
 * onDetach, and the adapter and loader are set up in onActivityCreated, after onCreateView has
 * found the list view.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.ListFragment
import androidx.loader.app.LoaderManager

import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.caldanor.contentstrack.DeleteFromRepositoryAndCleanup
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.adapter.ItemsAdapter
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.MacroDatabaseDAOFactory
import com.caldanor.contentstrack.database.util.AttachmentRunnables
import com.caldanor.contentstrack.database.util.ItemCursorHelper
import com.caldanor.contentstrack.loader.ItemListLoader
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.object_recognition.ObjectRecognitionActivity
import com.caldanor.contentstrack.repo.macro.IMacroLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.FilePathUtil

import java.util.concurrent.Executors

/**
 * Expects the room id and FilePathUtil in its arguments, as newInstance puts them; without them
 * roomId becomes -1 and a new FilePathUtil is built from the context.
 */
class ItemListFragment : ListFragment() {
    private lateinit var _listView: ListView
    private lateinit var _adapter: ItemsAdapter
    private lateinit var _addFAM: FloatingActionsMenu
    private var _macrosMenuItem: MenuItem? = null
    private var _searchView: SearchView? = null
    /**
     * Id of the item whose image was last tapped, kept across recreation so onActivityResult knows
     * which item to update; it comes back as -1 when absent from a saved state.
     */
    private var _itemIdOfClickedImage: Long = 0
    /**
     * Display attachment id the tapped item had before the image screen opened; updateDisplayId
     * compares the returned id against it to skip needless writes.
     */
    private var _oldDisplayImageId: Long = 0
    /**
     * Search text restored from a saved state; onPrepareOptionsMenu applies it once and then
     * clears it, so later menu preparations do not overwrite what the user has typed.
     */
    private var _savedQuery: String? = null

    private val cursorHelper: ItemCursorHelper by lazy { ItemCursorHelper(filePathUtil) }

    /**
     * Lazy and shared: startObjectRecognitionActivity mutates this same instance before parceling
     * it into intents. requireContext in the fallback means the first access must happen while the
     * fragment is attached.
     */
    private val filePathUtil: FilePathUtil by lazy {
        arguments?.getParcelable(FILE_PATH_UTIL_KEY) ?: FilePathUtil(requireContext())
    }

    private val roomId: Long by lazy { arguments?.getLong(ROOM_ID_KEY, -1) ?: -1 }

    /**
     * Created on first use from the application context; requireActivity means that first use must
     * happen while attached.
     */
    private val itemRepository: IItemLocalSource by lazy {
        ItemDatabaseDAOFactory.createItemRepositoryInstance(requireActivity().applicationContext)
    }

    /**
     * Listens to the local broadcasts for item, item attachment and item condition code
     * changes and reloads the list.
     */
    private var _broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // All three broadcast actions trigger the same reload. getLoader returns null before
            // initLoader has run, so broadcasts arriving between onAttach and onActivityCreated
            // are skipped by the safe call.
            loaderManager.getLoader<ResultOrException<Cursor>>(LOADER_ID)?.onContentChanged()
        }
    }

    /**
     * One thread means queued jobs never overlap, for example a delete and a display image update
     * on the same item.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private inner class LoaderCallbacks : LoaderManager.LoaderCallbacks<ResultOrException<Cursor>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResultOrException<Cursor>> {
            // id and args are ignored; the room filter comes only from roomId and the search text
            // is set on the loader later by setSearchOnLoader.
            return ItemListLoader(
                requireActivity().applicationContext,
                itemRepository,
                roomId
            )
        }

        override fun onLoadFinished(
            loader: Loader<ResultOrException<Cursor>>,
            data: ResultOrException<Cursor>
        ) {
            _adapter.apply {
                // A failed load clears the list with a null cursor instead of keeping the old rows
                // on screen.
                if (data.hasResult()) {
                    swapCursor(data.result)
                } else {
                    swapCursor(null)
                }
            }
        }

        override fun onLoaderReset(loader: Loader<ResultOrException<Cursor>>) {
            // Drops the adapter's cursor so it no longer refers to data owned by a reset loader.
            _adapter.swapCursor(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_item_list, container, false)
        // android.R.id.list is the id ListFragment looks for in a custom layout.
        _listView = view.findViewById(android.R.id.list)
        _addFAM = view.findViewById(R.id.add_item_menu)

        val objectRecognitionFab: FloatingActionButton =
            view.findViewById(R.id.object_recognition_fab)
        objectRecognitionFab.setOnClickListener(ObjectRecognitionClickListener())
        // The preference is read only when the view is created, so a change shows up the next time
        // the view is rebuilt.
        objectRecognitionFab.visibility =
            if (PreferenceReader(requireContext()).isObjectRecognitionEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val addItemFab: FloatingActionButton = view.findViewById(R.id.add_item_fab)
        addItemFab.setOnClickListener(AddItemClickListener())

        val batchModeFab: FloatingActionButton = view.findViewById(R.id.batch_add_fab)
        batchModeFab.setOnClickListener(BatchAddClickListener())

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call none of the options menu callbacks below are invoked for this
        // fragment.
        setHasOptionsMenu(true)
        // With no saved state the fields keep their defaults of 0, 0 and null.
        if (savedInstanceState != null) {
            _itemIdOfClickedImage = savedInstanceState.getLong(ITEM_ID_OF_CLICKED_IMAGE_KEY, -1)
            _oldDisplayImageId = savedInstanceState.getLong(OLD_DISPLAY_IMAGE_ID_KEY, -1)
            _savedQuery = savedInstanceState.getString(SAVED_QUERY_KEY, null)
        }
    }

    private fun registerBroadcastReceiver() {
        // These three action strings must match the ones the repositories broadcast; any other
        // action never reaches the receiver.
        val itemFilter = IntentFilter("ItemRepositoryChanged")
        val attachmentFilter = IntentFilter("ItemAttachmentsChanged")
        val conditionCodeFilter = IntentFilter("ItemConditionCodeRepositoryChanged")
        val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        broadcastManager.registerReceiver(_broadcastReceiver, itemFilter)
        broadcastManager.registerReceiver(_broadcastReceiver, attachmentFilter)
        broadcastManager.registerReceiver(_broadcastReceiver, conditionCodeFilter)
    }

    private fun unregisterBroadcastReceiver() {
        val broadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(requireActivity())
        // One call removes the receiver from all three filters it was registered with.
        broadcastManager.unregisterReceiver(_broadcastReceiver)
    }

    private fun refreshActionModeTitle(mode: ActionMode, itemCount: Int) {
        // A count of 0, when the last checked row is unchecked, ends the action mode instead of
        // showing an empty selection; with 3 rows checked the title shows 3.
        if (itemCount > 0) {
            mode.title = getString(R.string.items_selected, itemCount)
        } else {
            mode.finish()
        }
    }

    /**
     * mode is optional; the dismiss listener fires after yes, no or cancel, so the action mode
     * ends in every case, while the selection is read inside the yes handler.
     */
    private fun showDeleteSelectedItemsDialog(mode: ActionMode? = null) {
        AlertDialog.Builder(
            requireContext(),
            R.style.AppAltAlertDialogTheme
        )
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(R.string.delete)
            .setMessage(R.string.are_you_sure_delete_items)
            .setPositiveButton(R.string.yes) { _, _ -> onDeleteSelectedItemsConfirmed() }
            .setNegativeButton(R.string.no, null)
            .setOnDismissListener { mode?.finish() }
            .create().show()
    }

    private fun onDeleteSelectedItemsConfirmed() {
        val selectedItemIds = _listView.checkedItemIds
        // An empty selection queues nothing; toList hands the runnable its own list, separate from
        // the list view's array.
        if (selectedItemIds != null && selectedItemIds.isNotEmpty()) {
            executor.execute(
                DeleteFromRepositoryAndCleanup(
                    itemRepository,
                    selectedItemIds.toList(),
                    ModelType.Item,
                    filePathUtil
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here, before the loader exists, which is why onReceive tolerates a missing
        // loader.
        registerBroadcastReceiver()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter needs _listView from onCreateView. CHOICE_MODE_MULTIPLE_MODAL makes a long
        // press start the contextual action mode run by MultiChoiceModeListener.
        _adapter = ItemsAdapter(activity, cursorHelper, ImageClickListener())
        _listView.adapter = _adapter
        _listView.setMultiChoiceModeListener(MultiChoiceModeListener())
        _listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE_MODAL
        _listView.setBackgroundResource(R.drawable.table_border)
        // initLoader reuses an existing loader with this id after recreation instead of creating a
        // new one.
        loaderManager.initLoader<ResultOrException<Cursor>>(LOADER_ID, null, LoaderCallbacks())
    }

    override fun onResume() {
        super.onResume()
        val repo = requireActivity().applicationContext
        // The macro check runs on every resume, so the menu item reflects macros added on other
        // screens; repo holds the application context passed to the runnable.
        executor.execute(CheckForMacrosRunnable(repo))
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, so returning from a child screen counts as another visit.
        FirebaseAnalytics.logNavigation(PAGE_ROOM)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.items, menu)
        // Kept so CheckForMacrosRunnable can toggle it; it is null until the menu exists, and then
        // setMacrosMenuItemVisible does nothing.
        _macrosMenuItem = menu.findItem(R.id.action_quick_inventory)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_quick_inventory) {
            startActivity(Intent(activity, MacroActivity::class.java).apply {
                // The macro screen gets the same room id and FilePathUtil as this list.
                putExtra(ROOM_ID_KEY, roomId)
                putExtra(FILE_PATH_UTIL_KEY, filePathUtil)
            })
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchMenuItem = menu.findItem(R.id.action_search)

        this._searchView = searchMenuItem.actionView as SearchView
        // The listener is reattached each time the menu is prepared because the SearchView is
        // looked up again here.
        _searchView?.setOnQueryTextListener(SearchQueryTextListener())
        if (!_savedQuery.isNullOrBlank()) {
            // The action view is expanded before setting the query so the restored text is
            // visible; submit is false so no search submit fires.
            searchMenuItem.expandActionView()
            _searchView?.setQuery(_savedQuery, false)
            _savedQuery = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(ITEM_ID_OF_CLICKED_IMAGE_KEY, _itemIdOfClickedImage)
        outState.putLong(OLD_DISPLAY_IMAGE_ID_KEY, _oldDisplayImageId)
        // Saves the live query text, not _savedQuery; it is null when the search view was never
        // created.
        outState.putString(SAVED_QUERY_KEY, _searchView?.query?.toString())
    }

    override fun onDetach() {
        super.onDetach()
        unregisterBroadcastReceiver()
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        // The adapter returns its cursor already moved to the tapped row, which cursorHelper turns
        // into an Item.
        val cursor = l.getItemAtPosition(position) as Cursor
        val item = cursorHelper.getItem(cursor)
        startItemActivity(item)
    }

    /**
     * A null item opens the screen for a new item; batchModeOn is true only from the batch add
     * button.
     */
    private fun startItemActivity(item: Item?, batchModeOn: Boolean = false) {
        val intent = Intent(activity, ItemActivity::class.java).apply {
            putExtra(ROOM_ID_KEY, roomId)
            putExtra(FILE_PATH_UTIL_KEY, filePathUtil)
            putExtra(ITEM_KEY, item)
            putExtra(EXTRA_ITEM_BATCH_MODE, batchModeOn)
        }
        startActivity(intent)
    }

    private fun startItemBulkEditActivity() {
        val intent = Intent(activity, ItemBulkEditActivity::class.java).apply {
            // Reads the current checked ids, so it must run before the action mode finishes and
            // clears the selection, as onActionItemClicked does.
            putExtra(SELECTED_ITEM_IDS_ARRAY_KEY, _listView.checkedItemIds)
            putExtra(TASK_ID_KEY, filePathUtil.taskID)
            putExtra(FILE_PATH_UTIL_KEY, filePathUtil)
        }
        startActivity(intent)
    }

    private fun startObjectRecognitionActivity() {
        filePathUtil.apply {
            // itemID -1 marks that no existing item is tied to this capture; both values travel
            // inside the parceled filePathUtil.
            roomID = roomId
            itemID = -1L
        }
        // Leftover temp images and voice memos are cleared on the executor; the activity is
        // started right after queuing, without waiting for them.
        executor.execute(
            AttachmentRunnables.DeleteTempImageAttachments(
                ModelType.Item,
                filePathUtil.tempDirectoryName,
                requireActivity().applicationContext,
                null
            )
        )
        executor.execute(
            AttachmentRunnables.DeleteTempVoiceMemoAttachments(
                filePathUtil,
                requireActivity().applicationContext,
                null
            )
        )
        val intent = Intent(
            context,
            ObjectRecognitionActivity::class.java
        ).apply {
            putExtra(FILE_PATH_UTIL_KEY, filePathUtil)
            putExtra(ROOM_ID_KEY, roomId)
        }
        startActivity(intent)
    }

    // region search methods

    private fun setSearchOnLoader(newText: String) {
        // The safe cast yields null when the loader is missing or of another type, and then
        // nothing happens.
        val loader = loaderManager.getLoader<ResultOrException<Cursor>>(LOADER_ID) as? ItemListLoader
        loader?.apply {
            // String surrounded with % so that we can get items containing the search query as
            // opposed to having the query at the beginning of the item name.
            searchString = "%$newText%"
            onContentChanged()
        }
    }

    private inner class SearchQueryTextListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            setSearchOnLoader(query)
            // Submitting only drops focus; the search itself already ran on each text change.
            _searchView?.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Every keystroke triggers a new query through the loader.
            setSearchOnLoader(newText)
            return true
        }
    }

    // endregion search methods

    /**
     * Populates listView during creation with the menu items that it should show for that action mode.
     * Triggered by long pressing on one of the children of the listView
     */
    private inner class MultiChoiceModeListener : AbsListView.MultiChoiceModeListener {
        override fun onItemCheckedStateChanged(
            mode: ActionMode,
            position: Int,
            id: Long,
            checked: Boolean
        ) {
            // The title is recomputed from the list's total checked count, so the position and
            // checked arguments are not needed.
            refreshActionModeTitle(mode, _listView.checkedItemCount)
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.contextual_items, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.context_delete_item -> {
                    // The action mode stays open while the dialog is showing; the dialog's dismiss
                    // listener ends it.
                    showDeleteSelectedItemsDialog(mode)
                    true
                }

                R.id.context_edit_item -> {
                    // The ids are copied into the intent first, then finishing the mode clears the
                    // selection.
                    startItemBulkEditActivity()
                    mode.finish()
                    true
                }

                else -> false
            }
        }

        /**
         * Nothing to clean up; the list view clears the checked rows itself.
         */
        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    private inner class AddItemClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Collapses the floating menu so it is closed when the user comes back.
            _addFAM.collapse()
            startItemActivity(null)
        }
    }

    private inner class BatchAddClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            _addFAM.collapse()
            startItemActivity(null, true)
        }
    }

    private inner class ImageClickListener : ItemsAdapter.IImageClickedListener {
        private fun handleImageClick(item: Item) {
            // Both ids are stored before leaving so the result can be matched to this item even
            // after recreation.
            _itemIdOfClickedImage = item._id
            _oldDisplayImageId = item.displayAttachmentId
            ItemImageClickHelper.handleImageClicked(
                this@ItemListFragment,
                item._id,
                filePathUtil,
                item.displayAttachmentId,
                VIEW_ITEM_IMAGES_REQUEST_CODE
            )
        }

        override fun onImageClicked(item: Item) {
            handleImageClick(item)
        }
    }

    /**
     * On Resume, in the background, checks for the existence of Macros in the
     * database. Updates the visibility of the macros menu item based on whether
     * any exist.
     */
    private inner class CheckForMacrosRunnable(applicationContext: Context) : Runnable {
        /**
         * The repository is built when the runnable is constructed on the UI thread; only the
         * query in run happens on the executor.
         */
        private val _repository: IMacroLocalSource = MacroDatabaseDAOFactory()
            .createMacroRepositoryInstance(applicationContext)

        override fun run() {
            // count is true when at least one macro exists.
            val count = _repository.macros.isNotEmpty()
            // Menu items must be changed on the main thread; if the fragment is detached, activity
            // is null and the update is skipped.
            activity?.runOnUiThread {
                setMacrosMenuItemVisible(count)
            }
        }
    }

    private fun setMacrosMenuItemVisible(count: Boolean) {
        _macrosMenuItem?.isVisible = count
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10 is the request code used when asking for the object recognition permissions
        if (requestCode == 10) {
            // After the prompt, every required permission is checked again; a partial grant leaves
            // the screen closed without any message.
            if (ObjectRecognitionActivity.REQUIRED_PERMISSIONS.all {
                    androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), it) == 0
                }
            ) {
                startObjectRecognitionActivity()
            }
        }
    }

    private inner class ObjectRecognitionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            _addFAM.collapse()
            // All permissions must be granted before the activity opens, otherwise they are
            // requested and the result returns through onRequestPermissionsResult.
            if (ObjectRecognitionActivity.REQUIRED_PERMISSIONS.all {
                    androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
                }
            ) {
                startObjectRecognitionActivity()
            } else {
                requestPermissions(
                    ObjectRecognitionActivity.REQUIRED_PERMISSIONS,
                    10
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the image viewer, for a known item and with data, is handled;
        // other results leave the display image alone.
        if (requestCode == VIEW_ITEM_IMAGES_REQUEST_CODE && resultCode == Activity.RESULT_OK && _itemIdOfClickedImage != -1L && data != null) {
            data.apply {
                val newDisplayImageId =
                    getLongExtra(
                        ATTACHMENT_ID_KEY,
                        -1
                    )
                // A missing extra gives -1, which is passed on like any other id.
                updateDisplayId(newDisplayImageId)
            }
        }
    }

    private fun updateDisplayId(newDisplayImageId: Long) {
        // For example, old 12 and new 15 queues an update to 15, while new 12 writes nothing; the
        // write runs on the executor.
        if (newDisplayImageId != _oldDisplayImageId) {
            executor.execute {
                itemRepository.updateDisplayImage(
                    _itemIdOfClickedImage,
                    newDisplayImageId
                )
            }
        }
    }

    /**
     * String keys for fragment arguments, intent extras and saved state, plus the loader id and
     * the image viewer request code.
     */
    companion object {
        private const val ROOM_ID_KEY = "RoomId"
        private const val FILE_PATH_UTIL_KEY = "FilePathUtilIntentKey"
        private const val ITEM_KEY = "EditItem"
        private const val EXTRA_ITEM_BATCH_MODE = "ItemBatchMode"
        private const val SELECTED_ITEM_IDS_ARRAY_KEY =
            "SelectedItemIdsArrayKey"
        private const val TASK_ID_KEY = "TaskIdKey"
        /**
         * The same id is used by initLoader and every getLoader call; changing it in only one
         * place would leave reloads and searches without a loader.
         */
        private const val LOADER_ID = 2
        private const val VIEW_ITEM_IMAGES_REQUEST_CODE = 9965
        private const val ATTACHMENT_ID_KEY = "ModelDisplayImageID"
        private const val ITEM_ID_OF_CLICKED_IMAGE_KEY = "item_id_of_clicked_image"
        private const val OLD_DISPLAY_IMAGE_ID_KEY = "old_display_image_id"
        private const val SAVED_QUERY_KEY = "saved_query"
        private const val PAGE_ROOM = "Room"

        /**
         * Stores the room id and the Parcelable FilePathUtil in the arguments so they survive
         * recreation and are read lazily by roomId and filePathUtil.
         */
        fun newInstance(roomId: Long, fpu: FilePathUtil): ItemListFragment {
            return ItemListFragment()
                .apply {
                    arguments = Bundle().apply {
                        putLong(ROOM_ID_KEY, roomId)
                        putParcelable(FILE_PATH_UTIL_KEY, fpu)
                    }
                }
        }
    }
}
