/*
 * Shows the rooms of one task as a sectioned list, fed by a loader that returns per-section counts
 * together with a room cursor. Rooms are added or edited in RoomEditActivity, deleted from a
 * contextual action mode after a confirmation dialog, and their images are managed in
 * ImageGalleryActivity; each of these reports back through onActivityResult. All repository writes
 * go to a single-thread executor, so they run one at a time in the order they are submitted. Flags
 * for open dialogs and the room whose image was tapped are saved in instance state so they survive
 * recreation.
 */
package com.caldanor.contentstrack.jobs.pack_out.room

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.util.Pair
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.app.AlertDialog

import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.getbase.floatingactionbutton.AddFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.DeleteFromRepositoryAndCleanup
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UpdateInRepository
import com.caldanor.contentstrack.adapter.RoomsAdapter
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.data.LevelItemCount
import com.caldanor.contentstrack.database.repository.converter.packout.RoomConverter
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.util.AttachmentRunnables
import com.caldanor.contentstrack.fragment.ListViewHelper
import com.caldanor.contentstrack.fragment.SectionedListFragment
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity
import com.caldanor.contentstrack.loader.RoomListLoader
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource
import com.caldanor.contentstrack.util.FilePathUtil

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RoomListFragment : SectionedListFragment<ResultOrException<Pair<Array<LevelItemCount>, Cursor>>>(),
        RoomsAdapter.RoomImageClickedListener {
    /**
     * Built on first use from the application context, so the repository does not hold on to the
     * activity.
     */
    private val roomRepository: IRoomLocalSource by lazy {
        RoomDatabaseDAOFactory.createRoomRepositoryInstance(requireContext().applicationContext)
    }
    /**
     * A single worker thread runs tasks in submission order, which keeps an image copy ahead of
     * the room update that follows it.
     */
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private var _roomIdOfClickedImage: Long = 0
    private var _editRoomShowing = false
    private var _deleteRoomsDialogShowing = false
    private var _actionMode: ActionMode? = null
    private var _isFirstRun: Boolean = false
    private var _oldDisplayImageId: Long = 0L

    override fun getLoaderId(): Int =
        ROOM_LIST_LOADER_ID

    override fun getLayoutResource(): Int =
        R.layout.fragment_rooms

    /**
     * A null receiver registers nothing. Otherwise it receives local broadcasts for both the room
     * and item repository actions.
     */
    override fun attachBroadcastReceiver(broadcastReceiver: BroadcastReceiver?) {
        if (broadcastReceiver != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("RoomRepositoryChanged")
            intentFilter.addAction("ItemRepositoryChanged")
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver,
                    intentFilter)
        }
    }

    override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
        // Returns true for the two room actions and false for any other item, so unhandled items
        // fall through.
        return when (menuItem.itemId) {
            R.id.context_edit_room -> {
                openEditDialog(actionMode)
                true
            }
            R.id.context_delete_room -> {
                deleteRooms(actionMode)
                true
            }
            else -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code tells which started activity is returning.
        when (requestCode) {
            ROOM_ADD_EDIT -> {
                // Cleared on any result, including cancel, so the first-run auto-open may run
                // again later.
                _editRoomShowing = false
                if (resultCode == Activity.RESULT_OK) {
                    val room = data?.getParcelableExtra<Room>("RoomKey")
                    val sync = data?.getBooleanExtra("RoomHasEditedImagesKey", false) ?: false
                    // An id of -1 marks a new room: a room with id -1 goes to addRoom, while one
                    // with id 42 goes to updateRoom.
                    when {
                        room != null && room._id == -1L ->
                            addRoom(room, sync)
                        room != null ->
                            updateRoom(room, sync)
                    }
                }
            }
            ROOM_IMAGES_VIEW -> if (resultCode == Activity.RESULT_OK) {
                if (_roomIdOfClickedImage !=
                        -1L) {
                    // A null intent gives null here, and no write happens.
                    val displayImageId = data?.getLongExtra("ModelDisplayImageID", -1)
                    // The repository is only written when the image changed. With an old id of 7,
                    // a returned 7 does nothing, while a returned 9 calls updateDisplayImage(room,
                    // 9).
                    if (displayImageId != null && displayImageId != _oldDisplayImageId) {
                        executor.execute { roomRepository.updateDisplayImage(_roomIdOfClickedImage, displayImageId) }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state this is a fresh start, which enables the auto-open of the add screen
        // when the list is empty. Keys missing from a saved bundle fall back to false or -1.
        if (null !=
                savedInstanceState) {
            _editRoomShowing = savedInstanceState.getBoolean(EDIT_ROOM_SHOWING_KEY, false)
            _deleteRoomsDialogShowing = savedInstanceState.getBoolean(DELETE_ROOMS_DIALOG_SHOWING_KEY, false)
            _roomIdOfClickedImage = savedInstanceState.getLong(ROOM_ID_OF_CLICKED_IMAGE, -1)
            _oldDisplayImageId = savedInstanceState.getLong(OLD_DISPLAY_IMAGE_ID, -1L)
        } else {
            _isFirstRun = true
        }
    }

    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
        requireActivity().menuInflater.inflate(R.menu.contextual_room, menu)
        return true
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResultOrException<Pair<Array<LevelItemCount>, Cursor>>> {
        // The loader receives this fragment's task id and the repository factory.
        val roomListLoader = RoomListLoader(activity)
        roomListLoader.setTaskId(getTaskId())
        roomListLoader.setRoomRepositoryFactory(RoomDatabaseDAOFactory)
        return roomListLoader
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.rooms, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registering this fragment as listener routes image taps in a row to onImageClicked.
        val adapter = RoomsAdapter(requireContext(), filePathUtil)
        adapter.setListener(this)
        setAdapter(adapter)
        setNumberOfRowsSelectedText(getString(R.string.rooms_selected))
        // If the layout has no add button, the safe call skips the click listener.
        view?.findViewById<AddFloatingActionButton>(R.id.room_add_button)?.setOnClickListener {
            openAddEditDialog(null)
        }
        return view
    }

    override fun onDestroyActionMode(actionMode: ActionMode) {
        super.onDestroyActionMode(actionMode)
        // Dropping the reference stops onResume from reopening the delete dialog for a mode that
        // has ended.
        _actionMode = null
    }

    override fun onImageClicked(room: Room) {
        // Both values are kept in fields, which are saved in instance state, so the gallery result
        // can be matched to this room and compared with the old image.
        _roomIdOfClickedImage = room._id
        _oldDisplayImageId = room.displayImageID
        val imageGallery = Intent(activity, ImageGalleryActivity::class.java)
        imageGallery.putExtra("ModelTypeIntentKey", ModelType.Room.ordinal)
        imageGallery.putExtra("ModelIDKey", _roomIdOfClickedImage)
        imageGallery.putExtra("ModelDisplayImageID", _oldDisplayImageId)
        imageGallery.putExtra(FilePathUtilIntentKey, getFilePathUtil(_roomIdOfClickedImage))
        startActivityForResult(imageGallery, ROOM_IMAGES_VIEW)
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        navigateToItems(id)
    }

    override fun onLoadFinished(cursorLoader: Loader<ResultOrException<Pair<Array<LevelItemCount>, Cursor>>>,
                                roomsCursorAndSectionCounts: ResultOrException<Pair<Array<LevelItemCount>, Cursor>>) {
        // The size stays 0 both when the load failed and when the cursor is empty.
        var size = 0

        with(adapter as RoomsAdapter) {
            if (roomsCursorAndSectionCounts.hasResult()) {
                val first = roomsCursorAndSectionCounts.result.first
                val second = roomsCursorAndSectionCounts.result.second
                sectionCounts = first
                setCursor(second)
                size = second.count
            } else {
                sectionCounts = null
                setCursor(null)
            }
        }

        // Runs at most once per fresh creation, because the flag is cleared right away. Posting
        // defers the dialog until the current callback has returned, and the check runs again
        // then, so an edit screen that was already opened is not opened twice.
        if (size == 0 && _isFirstRun) {
            _isFirstRun = false

            Handler(Looper.getMainLooper()).post {
                if (!_editRoomShowing) {
                    openAddEditDialog(null)
                }
            }
        }
    }

    override fun onLoaderReset(cursorLoader: Loader<ResultOrException<Pair<Array<LevelItemCount>, Cursor>>>) {
        (adapter as RoomsAdapter).setCursor(null)
    }

    override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?, numberOfRowsSelected: Int): Boolean {
        // Stored so that onResume can reopen the delete dialog against this mode.
        _actionMode = actionMode
        // Edit is offered only for zero or one selected rows. With two or more selected, only
        // delete remains.
        menu?.findItem(R.id.context_edit_room)?.isVisible = numberOfRowsSelected < 2
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each time the menu is prepared the item is reset to unchecked, which also sets the off
        // icon and shows the off snackbar.
        val item = menu.findItem(R.id.sync_attachments_menu_item)
        if (item != null) {
            item.isChecked = false
            toggleAttachmentSync(item)
            item.setOnMenuItemClickListener {
                // Flips the checked state, then updates the icon and message to match. Returning
                // true consumes the click.
                item.isChecked = !item.isChecked
                toggleAttachmentSync(it)
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reopens the confirmation that was showing before recreation, but only once an action
        // mode has been stored again.
        if (_deleteRoomsDialogShowing) {
            if (_actionMode != null) deleteRooms(_actionMode!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EDIT_ROOM_SHOWING_KEY, _editRoomShowing)
        outState.putBoolean(DELETE_ROOMS_DIALOG_SHOWING_KEY, _deleteRoomsDialogShowing)
        outState.putLong(ROOM_ID_OF_CLICKED_IMAGE, _roomIdOfClickedImage)
        outState.putLong(OLD_DISPLAY_IMAGE_ID, _oldDisplayImageId)
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, so returning from a child screen counts as another visit.
        FirebaseAnalytics.logNavigation(PAGE_ROOMS)
    }

    private fun addRoom(room: Room, hasImageChanges: Boolean) {
        room.setTaskId(getTaskId())
        // Called directly rather than through the executor, because the returned id is needed at
        // once to open the new room's items.
        room._id = createRoom(room, hasImageChanges)

        navigateToItems(room._id)
    }

    private fun createRoom(room: Room, hasImageChanges: Boolean): Long {
        return CreateRoomInteractor(room, hasImageChanges, roomRepository, RoomConverter, filePathUtil, requireActivity().applicationContext)
                .createRoom()
    }

    private fun deleteRooms(mode: ActionMode) {
        // Set before showing, so a save of instance state while the dialog is open records it.
        _deleteRoomsDialogShowing = true
        AlertDialog.Builder(requireActivity(), R.style.AppAltAlertDialogTheme)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.delete)
                .setMessage(R.string.are_you_sure_delete_rooms)
                .setPositiveButton(R.string.yes) { _, _ ->
                    val selectedRoomIds = listView?.let { ListViewHelper.getSelectedObjectIDs(it) }?: arrayListOf()

                    executor.execute(DeleteFromRepositoryAndCleanup(roomRepository, selectedRoomIds, ModelType.Room,
                            filePathUtil))
                }
                .setNegativeButton(R.string.no, null)
                .setOnDismissListener { _ ->
                    mode.finish()
                    // Runs after Yes, No or cancel alike: the action mode always ends and the flag
                    // is cleared.
                    _deleteRoomsDialogShowing = false
                }
                .create()
                .show()
    }

    private val filePathUtil: FilePathUtil
        get() {
            // Read again from the arguments on every access. Without an argument, a new instance
            // is built with room id -1.
            var filePathUtil = requireArguments().getParcelable<FilePathUtil>(FilePathUtilIntentKey)
            if (filePathUtil == null) {
                filePathUtil = FilePathUtil(requireContext())
                filePathUtil.setRoomID(-1L)
            }
            return filePathUtil
        }

    /**
     * Sets the room id on a copy of the instance returned by the getter before it is put into an
     * intent for that room.
     */
    private fun getFilePathUtil(roomId: Long): FilePathUtil {
        // The write and read through a parcel produce a separate object. The finally block returns
        // the parcel to the pool even if the read throws, and the non-null assertion throws if the
        // read gives null.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(filePathUtil, 0)
            parcel.setDataPosition(0)
            return parcel.readParcelable<FilePathUtil>(FilePathUtil::class.java.classLoader)!!.also { it.setRoomID(roomId) }
        } finally {
            parcel.recycle()
        }
    }

    private fun getTaskId(): Long {
        // Defaults to 1 when the arguments hold no task id.
        return requireArguments().getLong(TaskIdKey, 1)
    }

    private fun navigateToItems(roomId: Long) {
        val navigateToItems = Intent(activity, ItemsActivity::class.java)
        navigateToItems.putExtra("RoomId", roomId)
        // Each items screen receives a path helper carrying its own room id.
        navigateToItems.putExtra(FilePathUtilIntentKey, getFilePathUtil(roomId))
        startActivity(navigateToItems)
    }

    private fun openAddEditDialog(roomToEdit: Room?) {
        // Marks the edit screen as open, which blocks the first-run auto-open. onActivityResult
        // clears the flag again.
        _editRoomShowing = true

        val roomEdit = Intent(activity, RoomEditActivity::class.java)
        // A null room leaves out RoomKey, so the edit screen opens in add mode.
        roomToEdit?.let {
            roomEdit.putExtra("RoomKey", it)
        }
        roomEdit.putExtra(FilePathUtilIntentKey, filePathUtil)
        roomEdit.putExtra(TaskIdKey, getTaskId())

        startActivityForResult(roomEdit, ROOM_ADD_EDIT)
    }

    private fun openEditDialog(actionMode: ActionMode) {
        // Reads the single selected row, which onPrepareActionMode allows by offering edit only
        // below two selections. The mode is finished after the screen is started.
        val roomToEdit = listView?.let { ListViewHelper.getSelectedObject(it) } as Room
        openAddEditDialog(roomToEdit)
        actionMode.finish()
    }

    private fun toggleAttachmentSync(item: MenuItem) {
        // Only the icon and a short snackbar change here, using the checked state the caller has
        // already set.
        if (item.isChecked) {
            item.setIcon(R.drawable.ic_sync_accented_24)

            Snackbar.make(requireView(), R.string.attachment_sync_on, Snackbar.LENGTH_SHORT).show()

        } else {
            item.setIcon(R.drawable.ic_sync_disabled_24)
            Snackbar.make(requireView(), R.string.attachment_sync_off, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun updateRoom(room: Room, hasImageChanges: Boolean) {
        room.setTaskId(getTaskId())
        if (hasImageChanges) {
            // The copy is queued before the update. The single-thread executor therefore finishes
            // the copy before the repository write starts.
            executor.execute(AttachmentRunnables.CopyTempImageAttachmentsToModel(ModelType.Room, getFilePathUtil(room._id), requireActivity().applicationContext))
        }
        val roomEntity = RoomConverter.convertFromTransferObject(room)

        executor.execute(UpdateInRepository(roomRepository, roomEntity))
    }

    companion object {
        /**
         * The request codes tell the two activity results apart in onActivityResult. The string
         * keys name saved-state entries, intent extras and fragment arguments.
         */
        private const val PAGE_ROOMS = "Rooms"
        private const val ROOM_ADD_EDIT = 125
        private const val ROOM_LIST_LOADER_ID = 10
        private const val ROOM_IMAGES_VIEW = 765
        private const val EDIT_ROOM_SHOWING_KEY = "EditRoomShowing"
        private const val DELETE_ROOMS_DIALOG_SHOWING_KEY = "DeleteRoomsDialogShowing"
        private const val ROOM_ID_OF_CLICKED_IMAGE = "ROOM_ID_OF_CLICKED_IMAGE"
        private const val OLD_DISPLAY_IMAGE_ID = "OLD_DISPLAY_IMAGE_ID"
        private const val FilePathUtilIntentKey = "FilePathUtilIntentKey"
        private const val TaskIdKey = "TaskIdKey"
    }
}
